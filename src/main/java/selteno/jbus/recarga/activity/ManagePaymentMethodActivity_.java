/*
 * Binds the views of ManagePaymentMethodActivity from activity_manage_payment_method and provides
 * a builder for launching it. onCreate registers this activity with a private notifier around
 * super.onCreate and then sets the layout. Each setContentView override notifies that notifier,
 * which calls onViewChanged to look up emptyView, recyclerView and toolbar by id and then run
 * initViews. Callers get a builder from intent(context) and can start the screen with
 * startForResult.
 */
package selteno.jbus.recarga.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public final class ManagePaymentMethodActivity_ extends ManagePaymentMethodActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saving and later restoring the current notifier confines the registration in
        // initInjection to viewInjector.
        OnViewChangedNotifier oldViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewInjector);
        // The layout is set after the old notifier is restored; notifyViewChanged is called on the
        // viewInjector field, so onViewChanged still fires.
        setContentView(R.layout.activity_manage_payment_method);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires on any content change, so each call runs initViews again and installs a fresh
        // adapter.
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

    public static ManagePaymentMethodIntentBuilder intent(Context context) {
        return new ManagePaymentMethodIntentBuilder(context);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Below SDK level 5, a first press of key code 4 is routed to onBackPressed; the parent's
        // handling then runs as usual.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    public static class ManagePaymentMethodIntentBuilder
            extends ActivityIntentBuilder<ManagePaymentMethodIntentBuilder> {

        private Fragment fragment;

        public ManagePaymentMethodIntentBuilder(Context context) {super(context, ManagePaymentMethodActivity_.class);}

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
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // All three fields are assigned before initViews uses them; a layout lacking one of these
        // ids leaves that field null when initViews runs.
        this.emptyView = (TextView) viewFinder.findViewById(R.id.emptyView);
        this.recyclerView = (RecyclerView) viewFinder.findViewById(R.id.recyclerView);
        this.toolbar = (Toolbar) viewFinder.findViewById(R.id.toolbar);
        initViews();
    }
}
