/*
 * Fills in the url and webView fields of DebitCardWebViewActivity and supplies a builder for
 * launching it. onCreate installs a private view notifier, reads the url extra, then runs the
 * parent's onCreate. Because the parent calls setContentView, the overrides here fire that
 * notifier, which calls onViewChanged to assign webView. Callers start the screen with
 * intent(context).url(...) and startForResult and receive whatever result the parent sets.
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
import android.webkit.WebView;

import selteno.jbus.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class DebitCardWebViewActivity_ extends DebitCardWebViewActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so the listener
        // registered in initInjection attaches to viewInjector only.
        OnViewChangedNotifier oldViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Has to run before super.onCreate, because the parent calls loadUrl with url inside its
        // own onCreate.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewInjector);
        // The parent already set the layout and loaded the page in its web view; setting the
        // layout again would replace that web view with a blank one.
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, rebinding webView to the new view tree.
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

    public static DebitCardWebViewIntentBuilder intent(Context context) {
        return new DebitCardWebViewIntentBuilder(context);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // On SDK levels below 5, a first, non-repeated press of key code 4 goes to onBackPressed;
        // the parent's onKeyDown still runs afterwards in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    public static class DebitCardWebViewIntentBuilder
            extends ActivityIntentBuilder<DebitCardWebViewIntentBuilder> {

        private Fragment fragment;

        public DebitCardWebViewIntentBuilder(Context context) {super(context, DebitCardWebViewActivity_.class);}

        /**
         * A set fragment receives the result; otherwise an Activity context receives it; any other
         * context starts the screen with no result delivered anywhere.
         */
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
         * Stores the page address under the "url" key that readIntentExtras reads back.
         */
        public DebitCardWebViewIntentBuilder url(String str) {return extra("url", str);}
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Runs during the parent's setContentView, before the parent assigns webView itself;
        // initViews is empty in the parent.
        this.webView = (WebView) viewFinder.findViewById(R.id.webView);
        initViews();
    }

    private void readIntentExtras() {
        Bundle intentArgs = this.getIntent().getExtras();
        // With no extras, url keeps its current value, which is null on first creation.
        if (intentArgs == null) {
            return;
        }
        if (intentArgs.containsKey("url")) {
            this.url = intentArgs.getString("url");
        }
    }

    /**
     * A replacement intent updates url, but the shown page is not reloaded, since loadUrl runs
     * only in onCreate.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }
}
