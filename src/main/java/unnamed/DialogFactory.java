package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;

/**
 * Blocking progress dialogs of the recharge screens: a spinner beside a message, not cancelable
 * by the user. The caller shows and dismisses them.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Progress dialog with the generic "please wait" message (card registration).
     */
    public static AlertDialog create(Context context) {
        return createLoadingDialog(context, R.string.dialog_factory_wait);
    }

    /**
     * Progress dialog with the given message (card reading and recharge in RecargaMainActivity).
     */
    public static AlertDialog createLoadingDialog(Context context, int messageId) {
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);

        TextView messageView = new TextView(context);
        messageView.setText(messageId);
        messageView.setPadding(padding, 0, 0, 0);
        content.addView(messageView);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
