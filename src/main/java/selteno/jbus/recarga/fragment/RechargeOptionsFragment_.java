/*
 * Extends RechargeOptionsFragment with view binding, injection, arguments and threading. onCreate
 * registers the fragment as a view listener, reads the card from the arguments and obtains the
 * session manager and availability service. onCreateView inflates fragment_recharge_options, and
 * onViewCreated leads to onViewChanged, which binds the five views and calls refresh. handleResult
 * and selectCarteira run on BackgroundExecutor, while showCarteiras and the visibility setters are
 * posted to the main thread, so fetches happen off the UI thread and view changes on it.
 * FragmentBuilder stores the card in the arguments under "cartaoRecargaVO".
 */
package selteno.jbus.recarga.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoCittaPagVO;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.SessionProvider;
import unnamed.AvailabilityServiceFactory;

public final class RechargeOptionsFragment_
        extends RechargeOptionsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Set from onCreateView until onDestroyView; findViewById returns null outside that window.
     */
    private View rootView;

    private final OnViewChangedNotifier callbackHolder =
            new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered in initFromBundle lands in
        // callbackHolder, then restores the previous one.
        OnViewChangedNotifier previousHelper =
                OnViewChangedNotifier.replaceNotifier(callbackHolder);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The base Fragment returns null here, so the layout is inflated; attachToRoot is false
        // because the framework adds the view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_recharge_options, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Runs before services are fetched; a "cartaoRecargaVO" argument replaces any card set
        // earlier through setCartaoRecarga.
        readArguments();
        authManager =
                SessionProvider.getInstance(getActivity());
        rechargeService =
                AvailabilityServiceFactory.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view exists, so the lookups below find their views.
        callbackHolder.notifyViewChanged((HasViews) this);
    }

    public static RechargeOptionsFragment_.FragmentBuilder builder() {
        return new RechargeOptionsFragment_.FragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        optionsLayout =
                (LinearLayout) finder.findViewById(
                        R.id.rechargeOptionsLayout);
        carteiraGroup =
                (RadioGroup) finder.findViewById(
                        R.id.carteiraRadioGroup);
        optionsList =
                (ListView) finder.findViewById(
                        R.id.optionsList);
        messageView =
                (TextView) finder.findViewById(
                        R.id.messageView);
        progressBar =
                (ProgressBar) finder.findViewById(
                        R.id.loadingProgressBar);
        // Runs on every view creation, such as returning from the back stack, so balances are
        // fetched again each time.
        refresh();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("cartaoRecargaVO")) {
                cartaoRecarga =
                        (CartaoRecargaVO) args.getSerializable("cartaoRecargaVO");
            }
        }
    }

    @Override
    public void showCarteiras() {
        // showCarteiras is reached from the background handleResult, so it is posted to run on the
        // UI thread after handleResult's earlier posts.
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        RechargeOptionsFragment_.super.showCarteiras();
                    }
                }
        );
    }

    @Override
    public void setProgressVisibility(final int visibility) {
        // Posting keeps call order, so the spinner and visibility changes from handleResult apply
        // before the posted showCarteiras.
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        RechargeOptionsFragment_.super.setProgressVisibility(visibility);
                    }
                }
        );
    }

    @Override
    public void setOptionsVisibility(final int visibility) {
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        RechargeOptionsFragment_.super.setOptionsVisibility(visibility);
                    }
                }
        );
    }

    @Override
    public void setMessageVisibility(final int visibility) {
        mainHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        RechargeOptionsFragment_.super.setMessageVisibility(visibility);
                    }
                }
        );
    }

    @Override
    public void handleResult(final boolean checkResult) {
        // The "balance_update" id lets updateBalance cancel this task before queueing the next
        // one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("balance_update", 0, "") {
            @Override
            public void execute() {
                try {
                    RechargeOptionsFragment_.super.handleResult(checkResult);
                } catch (Throwable e) {
                    // Passes failures to the default uncaught-exception handler instead of letting
                    // the executor swallow them.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void selectCarteira(final CarteiraCartaoCittaPagVO carteira) {
        // Has no id, so the cancelAll in updateBalance does not cancel it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RechargeOptionsFragment_.super.selectCarteira(carteira);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder
            extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, RechargeOptionsFragment> {

        public RechargeOptionsFragment build() {
            // args comes from the base builder, so the card set through withCartaoRecarga reaches
            // readArguments.
            RechargeOptionsFragment_ fragment_ =
                    new RechargeOptionsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public RechargeOptionsFragment_.FragmentBuilder withCartaoRecarga(CartaoRecargaVO cartaoRecarga) {
            // The key must match the one readArguments looks up.
            args.putSerializable("cartaoRecargaVO", cartaoRecarga);
            return this;
        }
    }
}
