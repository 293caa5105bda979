/*
 * Binds CheckoutActivity to the Android lifecycle. onCreate injects the services and intent extras
 * and loads the user before the parent's onCreate runs. setContentView then triggers
 * onViewChanged, which binds the view fields, hooks the confirm button and calls setupPaymentView.
 * The purchase methods are overridden to run on a background executor, and the show methods to
 * post to the main looper, so the blocking purchase call stays off the UI thread while its UI
 * updates happen on it. The nested builder fills the intent extras that injectExtras reads back.
 */
package selteno.jbus.recarga.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoVO;
import selteno.jbus.user.UserController_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.support.v4.app.ActivityCompat;
import unnamed.AvailabilityServiceFactory;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import unnamed.CardRepositoryFactory;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.PaymentServiceFactory;
import unnamed.PromotionRepositoryFactory;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class CheckoutActivity_ extends CheckoutActivity
    implements HasViews, OnViewChangedListener {


    /**
     * Collects the view-changed listeners registered during initComponents, and is notified after
     * each content view is set.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so the posted show methods always run on the UI thread, whichever
     * thread calls them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while initComponents registers listeners, then the
        // previous one is restored so later registrations go elsewhere.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Called after the parent's onCreate. It triggers onViewChanged and therefore
        // setupPaymentView, which relies on the user loaded in initComponents.
        setContentView(2130968603);
    }

    /**
     * Order matters: userService must be set before loadUser, and the extras must be read before
     * setupPaymentView runs.
     */
    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        cardRepository = CardRepositoryFactory.get(this);
        paymentService = PaymentServiceFactory.get(this);
        promotionManager = PromotionRepositoryFactory.get(this);
        userService = SessionProvider.get(this);
        purchaseService = AvailabilityServiceFactory.get(this);
        userController = UserController_.getInstance_(this);
        injectExtras();
        loadUser();
    }
    /**
     * Every setContentView variant notifies the listeners, so the view fields are rebound whenever
     * the layout is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    /**
     * The builder keeps the fragment so that results go back to it.
     */
    public static CheckoutActivityIntentBuilder createIntentBuilder(Fragment fragment) {
        return new CheckoutActivityIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is forwarded to onBackPressed only while the SDK level is below 5, and only on
        // the first event of a key repeat. super.onKeyDown runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    /**
     * Each lookup may give null if the layout lacks that id. setupPaymentView runs again after
     * every view change.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        promotionNameText = ((TextView) finder.findViewById(selteno.jbus.R.id.promotion_name_text));
        totalText = ((TextView) finder.findViewById(selteno.jbus.R.id.checkout_total_text));
        productNameText = ((TextView) finder.findViewById(selteno.jbus.R.id.product_name_text));
        feeText = ((TextView) finder.findViewById(selteno.jbus.R.id.checkout_fee_text));
        creditTabLayout = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.credit_tab_layout));
        promotionLayout = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.promotion_layout));
        creditTabText = ((TextView) finder.findViewById(selteno.jbus.R.id.credit_tab_text));
        promotionValueText = ((TextView) finder.findViewById(selteno.jbus.R.id.promotion_value_text));
        cardNumberText = ((TextView) finder.findViewById(selteno.jbus.R.id.card_number_text));
        rechargeValueText = ((TextView) finder.findViewById(selteno.jbus.R.id.recharge_value_text));
        debitTabLayout = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.debit_tab_layout));
        debitTabText = ((TextView) finder.findViewById(selteno.jbus.R.id.debit_tab_text));
        confirmButton = ((Button) finder.findViewById(selteno.jbus.R.id.checkout_confirm_button));
        feeLayout = ((LinearLayout) finder.findViewById(selteno.jbus.R.id.fee_view));
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onPayButtonClick();
                }

            }
            );
        }
        setupPaymentView();
    }

    /**
     * Keys match the builder's extra names. An absent key leaves the field at its current value
     * (false, 0 or null on a new instance).
     */
    private void injectExtras() {
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey("carteiraCartaoVO")) {
                walletCard = ((CarteiraCartaoVO) args_.getSerializable("carteiraCartaoVO"));
            }
            if (args_.containsKey("carteiraCartaoCittaPagVO")) {
                cittaPagCard = ((CarteiraCartaoCittaPagVO) args_.getSerializable("carteiraCartaoCittaPagVO"));
            }
            if (args_.containsKey("creditPayment")) {
                creditPayment = ((boolean) args_.getBoolean("creditPayment"));
            }
            if (args_.containsKey("rechargeValue")) {
                rechargeValue = ((double) args_.getDouble("rechargeValue"));
            }
            if (args_.containsKey("cartaoRecargaVO")) {
                rechargeCard = ((CartaoRecargaVO) args_.getSerializable("cartaoRecargaVO"));
            }
            if (args_.containsKey("quantity")) {
                quantity = ((int) args_.getInt("quantity"));
            }
        }
    }

    /**
     * Re-reads the extras so the fields follow the newest intent. The views are not refreshed
     * here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * The process methods call this from the background thread, so the UI work is posted to the
     * main thread.
     */
    @Override
    public void showFailure(final String errorMessage) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                CheckoutActivity_.super.showFailure(errorMessage);
            }

        }
        );
    }

    /**
     * Posting means the isDestroyed check in the parent runs only when the task executes.
     */
    @Override
    public void showErrorDialog(final String errorMessage) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                CheckoutActivity_.super.showErrorDialog(errorMessage);
            }

        }
        );
    }

    @Override
    public void showSuccess(final String successMessage) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                CheckoutActivity_.super.showSuccess(successMessage);
            }

        }
        );
    }

    /**
     * The toast can be requested from the background purchase path, so showing it is posted to the
     * main thread.
     */
    @Override
    public void showToast(final String toastMessage) {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                CheckoutActivity_.super.showToast(toastMessage);
            }

        }
        );
    }

    @Override
    public void showLoading() {
        mainHandler.post(new Runnable() {


            @Override
            public void run() {
                CheckoutActivity_.super.showLoading();
            }

        }
        );
    }

    /**
     * Runs the blocking purchase on the background executor and hands any throwable to the default
     * uncaught-exception handler.
     */
    @Override
    public void processCreditPurchase() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckoutActivity_.super.processCreditPurchase();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same as the credit override, for the debit purchase.
     */
    @Override
    public void processDebitPurchase() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckoutActivity_.super.processDebitPurchase();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the starting intent. Each with-method stores one extra under the key injectExtras
     * looks for.
     */
    public static class CheckoutActivityIntentBuilder
        extends ActivityIntentBuilder<CheckoutActivityIntentBuilder> {

        private Fragment fragment;

        public CheckoutActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CheckoutActivity_.class);
            this.fragment = fragment;
        }

        /**
         * With a fragment, it starts through the fragment so the fragment's onActivityResult gets
         * the result. Otherwise it uses the activity context, or plain startActivity when the
         * context is not an activity.
         */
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

        public CheckoutActivityIntentBuilder withCittaPagCard(CarteiraCartaoCittaPagVO cittaPagCard) {
            // The extra's key must match the one read in injectExtras, or the field is never set.
            return super.extra("carteiraCartaoCittaPagVO", cittaPagCard);
        }

        public CheckoutActivityIntentBuilder withCreditPayment(boolean creditPayment) {
            return super.extra("creditPayment", creditPayment);
        }

        public CheckoutActivityIntentBuilder withRechargeValue(double rechargeValue) {
            return super.extra("rechargeValue", rechargeValue);
        }

        public CheckoutActivityIntentBuilder withRechargeCard(CartaoRecargaVO rechargeCard) {
            return super.extra("cartaoRecargaVO", rechargeCard);
        }

        public CheckoutActivityIntentBuilder withQuantity(int quantity) {
            return super.extra("quantity", quantity);
        }

    }

}
