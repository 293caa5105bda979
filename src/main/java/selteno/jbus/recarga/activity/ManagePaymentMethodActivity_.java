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

import unnamed.ActivityIntentBuilder;
import unnamed.ActivityLauncher;
import unnamed.BackPressCounter;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

/**
 * Start this screen through intent(). The layout and view binding are set up here, not in the
 * parent.
 */
public final class ManagePaymentMethodActivity_ extends ManagePaymentMethodActivity implements ViewFinder, InjectionTarget {

    private final InjectionHelper viewInjector = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this screen's injector for the parent's onCreate, then restores the previous
        // one.
        InjectionHelper oldViewInjector = InjectionHelper.replace(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replace(oldViewInjector);
        // The layout is set only after the previous injector is back in place.
        setContentView(R.layout.activity_manage_payment_method);
    }

    private void initInjection(Bundle savedInstanceState) {
        // This screen reads no intent extras.
        InjectionHelper.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies the injector after the content changes.
        this.viewInjector.notifyViewChanged((ViewFinder) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged((ViewFinder) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((ViewFinder) this);
    }

    public static ManagePaymentMethodIntentBuilder intent(Context context) {
        return new ManagePaymentMethodIntentBuilder(context);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Reacts only to the first key-down, not to repeats. The key still goes to the parent
        // handler afterwards.
        if (BackPressCounter.getCount() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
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
            // Only an Activity or fragment can get a result back. Any other Context just starts
            // the screen, and the request code is dropped.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityLauncher.startActivityForResult((Activity) context, intent, requestCode, options);
            } else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        // All three views are assigned before initViews, which uses each of them.
        this.emptyView = (TextView) viewFinder.findViewById(R.id.emptyView);
        this.recyclerView = (RecyclerView) viewFinder.findViewById(R.id.recyclerView);
        this.toolbar = (Toolbar) viewFinder.findViewById(R.id.toolbar);
        initViews();
    }
}
