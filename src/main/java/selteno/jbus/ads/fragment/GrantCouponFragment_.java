/*
 * Extends GrantCouponFragment with view binding, dependency lookup and threading. onCreate fetches
 * the controllers and session from providers before the base onCreate runs, and onCreateView
 * inflates frag_grantcoupon. onViewCreated triggers onViewChanged, which binds the view fields,
 * wires the submit button and calls loadCouponState. grantCoupon and submitCpf run on
 * BackgroundExecutor, while each method that touches views is re-posted to the main looper. This
 * lets the base logic call the UI methods from either thread.
 */
package selteno.jbus.ads.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.ads.dto.ActionData;
import selteno.jbus.rest.ads.dto.CampaignActivationData;
import selteno.jbus.rest.ads.dto.CouponData;
import selteno.jbus.rest.ads.dto.TriggerData;
import selteno.jbus.user.UserController_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.PoiManagerProvider;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class GrantCouponFragment_
    extends GrantCouponFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout: findViewById searches it and onDestroyView clears it.
     */
    private View rootView;
    /**
     * This fragment registers on it during onCreate, while it is the current notifier, and
     * onViewCreated uses it to call onViewChanged.
     */
    private final OnViewChangedNotifier callbacks = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from background tasks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // callbacks is made current while dependencies are set and super.onCreate runs, and the
        // previous helper is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(callbacks);
        // Controllers are assigned before super.onCreate so the base class never sees them null.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before inflation and after onDestroyView(), so onViewChanged checks optional
        // views.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class does not override onCreateView, so Fragment's default null comes back and
        // the layout is inflated here. It is not attached to the container because the fragment
        // manager adds the view itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_grantcoupon, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that findViewById returns null once the view is gone; the bound
        // view fields still hold their old references.
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fragment is attached by onCreate, so each provider receives the hosting activity.
        this.campaignController = PoiManagerProvider.get(getActivity());
        this.userController = UserController_.getInstance_(getActivity());
        this.sessionManager = SessionProvider.get(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the finder, after rootView has been set.
        callbacks.notifyViewChanged(this);
    }

    /**
     * Binds all view fields before loadCouponState, whose showMessage and showCpfRequired use
     * them; a lookup yields null if the id is absent from the layout.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        contentView = finder.findViewById(R.id.frag_grantcoupon_content);
        messageView = ((TextView) finder.findViewById(R.id.activity_grantcoupon_textview_message));
        cpfInput = ((EditText) finder.findViewById(R.id.frag_grantcoupon_edittext_cpf));
        iconView = ((ImageView) finder.findViewById(R.id.frag_grantcoupon_image_icon));
        progressBar = ((ProgressBar) finder.findViewById(R.id.frag_progress_progressbar));
        View view_frag_grantcoupon_button_submit = finder.findViewById(R.id.frag_grantcoupon_button_submit);
        // The submit button is optional; when it is present, a click runs onSubmitCpf, which
        // reaches the background submitCpf below.
        if (view_frag_grantcoupon_button_submit!= null) {
            view_frag_grantcoupon_button_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitCpf();
                }

            }
            );
        }
        loadCouponState();
    }

    /**
     * This and the other UI overrides post the base implementation to mainHandler, so it runs
     * later on the UI thread even when called from that thread, and the calls run in the order
     * they were posted.
     */
    @Override
    public void showMessage(final int messageText) {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                GrantCouponFragment_.super.showMessage(messageText);
            }

        }
        );
    }

    @Override
    public void showError(final int messageId) {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                GrantCouponFragment_.super.showError(messageId);
            }

        }
        );
    }

    @Override
    public void hideProgress() {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                GrantCouponFragment_.super.hideProgress();
            }

        }
        );
    }

    /**
     * Posts to the UI thread; the base method then schedules a further 500 ms delay before
     * starting ShowCouponActivity_.
     */
    @Override
    public void showCoupon(final CouponData coupon) {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                GrantCouponFragment_.super.showCoupon(coupon);
            }

        }
        );
    }

    @Override
    public void setIcon(final int drawableId) {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                GrantCouponFragment_.super.setIcon(drawableId);
            }

        }
        );
    }

    @Override
    public void showProgress() {

        mainHandler.post(new Runnable(){


            @Override
            public void run() {
                GrantCouponFragment_.super.showProgress();
            }

        }
        );
    }

    /**
     * Runs the base grantCoupon on BackgroundExecutor so that campaignController.grantCoupon stays
     * off the UI thread; onConnected, onConnectionFailed and submitCpf all reach it through this
     * override.
     */
    @Override
    public void grantCoupon(final CampaignActivationData campaignActivationData, final ActionData actionData, final TriggerData triggerData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GrantCouponFragment_.super.grantCoupon(campaignActivationData, actionData, triggerData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * setUserCPF runs off the UI thread. The result handling reaches the UI through the posting
     * overrides, and the grantCoupon call in the SUCCESS branch submits a second background task.
     */
    @Override
    public void submitCpf() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GrantCouponFragment_.super.submitCpf();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
