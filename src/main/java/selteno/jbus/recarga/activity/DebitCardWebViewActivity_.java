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

import unnamed.ActivityIntentBuilder;
import unnamed.ActivityLauncher;
import unnamed.BackPressCounter;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

/**
 * Start this screen through intent() so the "url" extra is read into the field the parent loads.
 */
public final class DebitCardWebViewActivity_ extends DebitCardWebViewActivity implements ViewFinder, InjectionTarget {

    private final InjectionHelper viewInjector = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this screen's injector for the parent's onCreate, then restores the previous
        // one.
        InjectionHelper oldViewInjector = InjectionHelper.replace(viewInjector);
        // Extras must be read before super.onCreate, because the parent calls loadUrl(url) there.
        // Without this, url is still null at that point.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replace(oldViewInjector);
        // The parent already set this layout. This call runs again after the injector has been
        // restored.
        setContentView(R.layout.activity_default_webview);
    }

    private void initInjection(Bundle savedInstanceState) {
        InjectionHelper.register(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies the injector, including the call made from the parent's
        // onCreate.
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

    public static DebitCardWebViewIntentBuilder intent(Context context) {
        return new DebitCardWebViewIntentBuilder(context);
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Reacts only to the first key-down, not to auto-repeats. The key still goes to the parent
        // handler afterwards.
        if (BackPressCounter.getCount() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    public static class DebitCardWebViewIntentBuilder
            extends ActivityIntentBuilder<DebitCardWebViewIntentBuilder> {

        private Fragment fragment;

        public DebitCardWebViewIntentBuilder(Context context) {super(context, DebitCardWebViewActivity_.class);}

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

        /**
         * The key must match the one readIntentExtras looks up.
         */
        public DebitCardWebViewIntentBuilder url(String str) {return extra("url", str);}
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        this.webView = (WebView) viewFinder.findViewById(R.id.webView);
        initViews();
    }

    private void readIntentExtras() {
        Bundle intentArgs = this.getIntent().getExtras();
        // With no extras, url keeps its current value.
        if (intentArgs == null) {
            return;
        }
        if (intentArgs.containsKey("url")) {
            this.url = intentArgs.getString("url");
        }
    }

    /**
     * Re-reads url, but the page loads only in onCreate, so a new url is not shown here.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }
}
