/*
 * Fills in RecargaNaoConcluidaActivity. onCreate reads the completedTransaction and message extras
 * and drops the title bar before the base onCreate, then sets the layout; that notification binds
 * the icon and text views and calls setupViews. setIntent reads the extras again, and
 * IntentBuilder writes them under the same keys. A missing completedTransaction extra leaves
 * completed true, so the success icon is shown.
 */
package selteno.jbus.recarga.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final   class RecargaNaoConcluidaActivity_
    extends RecargaNaoConcluidaActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registry is swapped in only while dependencies are injected, so the listener
        // registered then lands in this screen's registry. The previous registry is restored
        // before the layout is set.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_recarga_nao_concluida);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readExtras();
        // requestWindowFeature has to be called before any content is set, which is why it runs
        // here ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewRegistry.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewRegistry.notifyViewChanged(this);
    }

    public static RecargaNaoConcluidaActivity_.IntentBuilder intentBuilder(Context context) {
        return new RecargaNaoConcluidaActivity_.IntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, the first back press goes to onBackPressed, which here reopens
        // the main screen.
        int backPressCount = SdkVersionHelper.getSdkInt();
        if (backPressCount < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both views need to bind, because setupViews uses them without null checks.
        this.iconView = ((ImageView) finder.findViewById(R.id.icon_state_nfc));
        this.messageView = ((TextView) finder.findViewById(R.id.state_textmessage_view));
        this.setupViews();
    }

    /**
     * Only keys that are present change the fields. Otherwise the defaults stay: completed true,
     * and message null, which keeps the layout's own text.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("completedTransaction")) {
                completed = extras_.getBoolean("completedTransaction");
            }
            if (extras_.containsKey("message")) {
                message = extras_.getString("message");
            }
        }
    }

    /**
     * Keeps completed and message in step with a replaced intent; the views change only when
     * setupViews runs again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<RecargaNaoConcluidaActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, RecargaNaoConcluidaActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Uses the keys readExtras looks for. A screen opened without setCompleted shows the
         * success icon.
         */
        public RecargaNaoConcluidaActivity_.IntentBuilder setCompleted(boolean completed) {
            return super.extra("completedTransaction", completed);
        }

        public RecargaNaoConcluidaActivity_.IntentBuilder setMessage(String message) {
            return super.extra("message", message);
        }

    }

}
