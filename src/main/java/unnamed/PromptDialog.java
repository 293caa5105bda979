package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A dialog showing a layout (an Alert) at a screen position (gravity) with margins, built with
 * PromptDialog.Builder; the map's rate and share prompts use it. A click on any view of the
 * content that has an id goes to the PromptDialogListener, which decides whether to dismiss.
 */
public class PromptDialog {

    private final Dialog dialog;

    private PromptDialog(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);

        FrameLayout container = new FrameLayout(context);
        container.setPadding(builder.marginLeft, builder.marginTop, builder.marginRight, builder.marginBottom);
        View content = builder.contentHolder.getView(LayoutInflater.from(context), container);
        if (builder.backgroundColorId != 0) {
            content.setBackgroundColor(ContextCompat.getColor(context, builder.backgroundColorId));
        } else if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        if (builder.textColorId != 0) {
            setTextColor(content, ContextCompat.getColor(context, builder.textColorId));
        }
        if (builder.listener != null) {
            assignClickListener(content, builder.listener);
        }
        container.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(container);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(builder.gravity);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void assignClickListener(View view, final PromptDialogListener listener) {
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                assignClickListener(group.getChildAt(i), listener);
            }
        }
        if (view.getId() != View.NO_ID && !(view instanceof AdapterView)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onButtonClick(PromptDialog.this, v);
                }
            });
        }
    }

    private static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColor(group.getChildAt(i), color);
            }
        }
    }

    public static class Builder {

        private final Context context;
        private Alert contentHolder;
        private int gravity = Gravity.BOTTOM;
        private PromptDialogListener listener;
        private boolean cancelable = true;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;
        private int backgroundColorId;
        private int textColorId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(Alert contentHolder) {
            this.contentHolder = contentHolder;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnClickListener(PromptDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMargin(int left, int top, int right, int bottom) {
            this.marginLeft = left;
            this.marginTop = top;
            this.marginRight = right;
            this.marginBottom = bottom;
            return this;
        }

        /**
         * @param colorId a color resource for the content's background
         */
        public Builder setBackgroundColorId(int colorId) {
            this.backgroundColorId = colorId;
            return this;
        }

        /**
         * @param colorId a color resource for every text of the content
         */
        public Builder setTextColorId(int colorId) {
            this.textColorId = colorId;
            return this;
        }

        /**
         * @throws IllegalStateException without a content holder
         */
        public PromptDialog create() {
            if (contentHolder == null) {
                throw new IllegalStateException("PromptDialog needs a content holder");
            }
            return new PromptDialog(this);
        }
    }
}
