/*
 * Wires ShowCouponActivity to its services and layout. onCreate injects the services before the
 * parent's onCreate uses them, then sets the layout; each setContentView notifies onViewChanged,
 * which binds the views, attaches the click handlers and calls populateViews. The methods that
 * touch views from request callbacks are overridden to post the parent's version to the main
 * looper, so they always run on the UI thread, later rather than inline.
 */
package selteno.jbus.ads.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.ads.dto.CouponRechargeResultData;

import org.androidannotations.api.SdkVersionHelper;
import unnamed.CardProvider_;
import unnamed.ImageLoader_;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.PoiManager_;
import org.androidannotations.api.view.HasViews;

public final class ShowCouponActivity_
    extends ShowCouponActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Holds this activity as listener and fires onViewChanged after each setContentView.
     */
    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own during injection, so the listener
        // registration below lands on bindingHelper; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(bindingHelper);
        // Injection must come before super.onCreate, which calls couponService.findCoupon.
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // The layout is set after the parent's onCreate, so populateViews runs with coupon, action
        // and formatters ready, even if the parent has already called finish.
        setContentView(R.layout.show_coupon_layout);
    }

    private void injectServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        couponService = PoiManager_.getInstance(this);
        cardProvider = CardProvider_.getInstance(this);
        imageLoader = ImageLoader_.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows every form of setContentView, so replacing the layout binds and fills
        // the views again.
        bindingHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindingHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindingHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed() runs only for a non-repeated back key while the SDK level is below 5.
        // super.onKeyDown still runs in every case.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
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
    public void onViewChanged(HasViews viewFinder) {
        headerText = ((TextView) viewFinder.findViewById(R.id.toolbarTitle));
        toolbar = ((Toolbar) viewFinder.findViewById(R.id.toolbar));
        resultText = ((TextView) viewFinder.findViewById(R.id.show_coupon_result));
        resultCard = ((CardView) viewFinder.findViewById(R.id.show_coupon_result_card));
        summaryText = ((TextView) viewFinder.findViewById(R.id.show_coupon_summary));
        linkText = ((TextView) viewFinder.findViewById(R.id.show_coupon_link));
        progressBar = ((ProgressBar) viewFinder.findViewById(R.id.show_coupon_progress));
        actionButton = ((ImageButton) viewFinder.findViewById(R.id.show_coupon_button));
        statusText = ((TextView) viewFinder.findViewById(R.id.show_coupon_status));
        detailText = ((TextView) viewFinder.findViewById(R.id.show_coupon_detail));
        ruleText = ((TextView) viewFinder.findViewById(R.id.show_coupon_rule));
        descriptionText = ((TextView) viewFinder.findViewById(R.id.show_coupon_description));
        couponImage = ((ImageView) viewFinder.findViewById(R.id.show_coupon_image));
        // findViewById returns null when the layout lacks the id, so each listener is attached
        // only to a view that exists.
        if (actionButton!= null) {
            actionButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The action button fetches the transaction again.
                    ShowCouponActivity_.this.retry();
                }

            }
            );
        }
        if (resultText!= null) {
            resultText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Tapping the status text opens the wallet dialog when a recharge is owed.
                    ShowCouponActivity_.this.showRechargeDialog();
                }

            }
            );
        }
        if (linkText!= null) {
            linkText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShowCouponActivity_.this.openUrl();
                }

            }
            );
        }
        // Runs last, so every view field is assigned before it is filled.
        this.populateViews();
    }

    @Override
    public void startRecharge(final ShowCouponActivity.RechargeCardOption option) {
        // Posting defers the call even on the main thread, so the recharge request starts only
        // after the current message finishes.
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShowCouponActivity_.super.startRecharge(option);
            }

        }
        );
    }

    @Override
    public void showStatus(final int backgroundColor, final String message) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShowCouponActivity_.super.showStatus(backgroundColor, message);
            }

        }
        );
    }

    @Override
    public void handleRechargeResult(final CouponRechargeResultData result, final ShowCouponActivity.RechargeCardOption option) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                ShowCouponActivity_.super.handleRechargeResult(result, option);
            }

        }
        );
    }

    /**
     * Because the post is deferred, busy is set only once the posted task runs, not when
     * showProgress returns.
     */
    @Override
    public void showProgress() {
            mainHandler.post(new Runnable() {


            @Override
                public void run() {
                    ShowCouponActivity_.super.showProgress();
                }

            }
        );
    }

    @Override
    public void hideProgress() {
            mainHandler.post(new Runnable() {


            @Override
                public void run() {
                    ShowCouponActivity_.super.hideProgress();
                }

            }
        );
    }

}
