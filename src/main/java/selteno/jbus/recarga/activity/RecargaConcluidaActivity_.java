/*
 * Fills in the message and messageView fields of RecargaConcluidaActivity and provides a builder
 * whose message(...) sets the extra. initInjection reads the extras and requests a window feature
 * before the parent's onCreate runs. The layout is set afterwards, which fires onViewChanged to
 * bind messageView and run setupViews.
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
import android.widget.TextView;

import selteno.jbus.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class RecargaConcluidaActivity_ extends RecargaConcluidaActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewInjector);
        // Through the setContentView override, this triggers onViewChanged and with it setupViews.
        setContentView(R.layout.activity_recarga_concluida);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The message is read before the layout is set, so setupViews, which runs from
        // onViewChanged, already sees it.
        readIntentExtras();
        // Window features have to be requested before any content view is set, and this call runs
        // before setContentView.
        requestWindowFeature(1);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires on every content change, rebinding messageView and rerunning setupViews.
        this.viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((HasViews) this);
    }

    public static RecargaConcluidaIntentBuilder intent(Context context) {
        return new RecargaConcluidaIntentBuilder(context);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Below SDK level 5, a first press of key code 4 calls onBackPressed, which here starts
        // the main screen; the parent's onKeyDown still runs afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    public static class RecargaConcluidaIntentBuilder
            extends ActivityIntentBuilder<RecargaConcluidaIntentBuilder> {

        private Fragment fragment;

        public RecargaConcluidaIntentBuilder(Context context) {super(context, RecargaConcluidaActivity_.class);}

        @Override
        public void startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

        /**
         * Stored under the "message" key that readIntentExtras looks for.
         */
        public RecargaConcluidaIntentBuilder message(String str) {return extra("message", str);}
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // setupViews needs messageView assigned because it writes the message into it.
        this.messageView = (TextView) viewFinder.findViewById(R.id.messageView);
        setupViews();
    }

    private void readIntentExtras() {
        Bundle intentArgs = this.getIntent().getExtras();
        // A missing bundle or key leaves message null, so setupViews leaves the layout's text
        // untouched.
        if (intentArgs == null) {
            return;
        }
        if (intentArgs.containsKey("message")) {
            this.message = intentArgs.getString("message");
        }
    }

    /**
     * A new intent updates message but not the shown text, since setupViews runs only from
     * onViewChanged.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }
}
