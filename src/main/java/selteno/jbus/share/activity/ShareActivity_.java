/*
 * Subclass of ShareActivity that wires it into the AndroidAnnotations runtime. onCreate injects
 * the service, caches and session manager, then sets the layout, which fires onViewChanged to bind
 * every view field, attach the button listeners and call initialize. loadPromotions is moved onto
 * BackgroundExecutor, and the five screen methods it calls are posted through mainHandler to the
 * main looper. This keeps the fetch and cache work off the main thread while views change only
 * there. The nested builder launches the screen, asking for a result when started from an activity
 * or fragment.
 */
package selteno.jbus.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selteno.jbus.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.PromotionCacheFactory;
import unnamed.PromotionRepositoryFactory;
import unnamed.PromotionServiceFactory;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class ShareActivity_ extends ShareActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during injectDependencies and calls them each time a
     * content view is set.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted runnables run on the main thread whatever thread posts
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Swaps in this activity's notifier so the registration in injectDependencies lands on
        // viewInjector; the earlier notifier is put back right after super.onCreate.
        OnViewChangedNotifier beforeScope = OnViewChangedNotifier.replaceNotifier(viewInjector);

        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(beforeScope);

        // Setting the layout here fires onViewChanged and therefore initialize, all before
        // onResume starts the first load.
        setContentView(R.layout.activity_share);
    }

    private void injectDependencies(Bundle savedInstanceState) {

        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // These must be set before setContentView, because onViewChanged calls initialize, which
        // reads userManager.
        promotionCache = PromotionCacheFactory.create(this);
        userManager = SessionProvider.get(this);
        promotionDataCache = PromotionRepositoryFactory.create(this);
        promotionService = PromotionServiceFactory.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after inflation so the view fields are bound to the
        // new layout.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static ShareActivityIntentBuilder intentBuilder(Context context) {
        return new ShareActivityIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At repeat count 0 the back key calls onBackPressed while SdkVersionHelper.getSdkInt() is
        // under 5. super.onKeyDown still runs afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // A missing id leaves its field null, and each button listener is attached only when its
        // button exists; buyButton opens the share intent while shareButton sends the message
        // text.
        buyButton = (Button) holder.findViewById(R.id.promotionVisitBelnorel);
        noPromoLayout = (RelativeLayout) holder.findViewById(R.id.promotionNoPromoRelativeLayout);
        buyHintText = (TextView) holder.findViewById(R.id.promotionHTMLText);
        promoCodeText = (TextView) holder.findViewById(R.id.promotionCodeText);
        toolbar = (Toolbar) holder.findViewById(R.id.toolbar);
        subtitleText = (TextView) holder.findViewById(R.id.toolbarSubtitle);
        noPromoText = (TextView) holder.findViewById(R.id.promotionNoPromotionText);
        headerText = (TextView) holder.findViewById(R.id.title);
        errorText = (TextView) holder.findViewById(R.id.promotionNoAppText);
        shareButton = (Button) holder.findViewById(R.id.promotionShare);
        promoDetailsText = (TextView) holder.findViewById(R.id.promotionDetailsText);
        loginButton = (Button) holder.findViewById(R.id.promotionLogin);
        promoLayout = (RelativeLayout) holder.findViewById(R.id.promotionAppRelativeLayout);
        progressBar = (ProgressBar) holder.findViewById(R.id.promotionLoadingProgress);
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShareActivity_.this.shareText();
                }

            });
        }
        if (buyButton != null) {
            buyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShareActivity_.this.startShareIntent();
                }

            });
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShareActivity_.this.openLogin();
                }

            });
        }
        // Runs last, once every field it reads is bound.
        initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the one openLogin uses, is handled; any other code goes to super
        // alone.
        switch (requestCode) {
            case 0:
                onLoginResult(resultCode);
                break;
        }
    }

    @Override
    public void showNoPromotionMessage() {
        // Posted rather than run directly, because loadPromotions calls this from a background
        // thread and views may only change on the main thread.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ShareActivity_.super.showNoPromotionMessage();
            }

        });
    }

    @Override
    public void updateView() {
        // Posts run in the order they were queued, so this refresh comes after the hideProgress
        // posted just before it.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ShareActivity_.super.updateView();
            }

        });
    }

    @Override
    public void showProgress() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ShareActivity_.super.showProgress();
            }

        });
    }

    @Override
    public void hideProgress() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ShareActivity_.super.hideProgress();
            }

        });
    }

    @Override
    public void showMessage(final String message) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ShareActivity_.super.showMessage(message);
            }

        });
    }

    @Override
    public void loadPromotions() {
        // Queues the load on BackgroundExecutor with no delay; each onResume and each login result
        // queues a further run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ShareActivity_.super.loadPromotions();
                } catch (Throwable e) {
                    // Errors are handed to the default uncaught-exception handler rather than
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class ShareActivityIntentBuilder extends ActivityIntentBuilder<ShareActivity_.ShareActivityIntentBuilder> {

        private Fragment fragment;

        public ShareActivityIntentBuilder(Context context) {
            super(context, ShareActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment or an activity can receive the result; a plain Context cannot, so the
            // intent is then started without a request code.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
