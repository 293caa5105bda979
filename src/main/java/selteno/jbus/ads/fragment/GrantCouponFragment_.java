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

import unnamed.BackgroundExecutor;
import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.PoiManagerProvider;
import unnamed.SessionProvider;
import unnamed.ViewFinder;

/**
 * Injects the controllers, inflates frag_grantcoupon and binds the views. grantCoupon and
 * submitCpf run on BackgroundExecutor, and the UI methods are posted to the main looper.
 */
public final class GrantCouponFragment_
    extends GrantCouponFragment
    implements ViewFinder, InjectionTarget
{

    private View rootView;
    private final InjectionHelper callbacks = new InjectionHelper();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void a_(Bundle savedInstanceState) {
        // callbacks is made current while dependencies are set and super.a_ runs, and the previous
        // helper is restored afterwards.
        InjectionHelper previous = InjectionHelper.swap(callbacks);
        // Controllers are assigned before super.a_ so the base class never sees them null.
        injectDependencies(savedInstanceState);
        super.a_(savedInstanceState);
        InjectionHelper.swap(previous);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before inflation and after g(), so bindViews checks optional views.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; otherwise the layout is inflated without attaching it
        // to container.
        this.rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_grantcoupon, container, false);
        }
        return rootView;
    }

    @Override
    public void g() {
        rootView = null;
        super.g();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        InjectionHelper.register(this);
        this.campaignController = PoiManagerProvider.get(l());
        this.userController = UserController_.getInstance_(l());
        this.sessionManager = SessionProvider.get(l());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        callbacks.inject(this);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        contentView = finder.findViewById(R.id.frag_grantcoupon_content);
        messageView = ((TextView) finder.findViewById(R.id.activity_grantcoupon_textview_message));
        cpfInput = ((EditText) finder.findViewById(R.id.frag_grantcoupon_edittext_cpf));
        iconView = ((ImageView) finder.findViewById(R.id.frag_grantcoupon_image_icon));
        progressBar = ((ProgressBar) finder.findViewById(R.id.frag_progress_progressbar));
        View view_frag_grantcoupon_button_submit = finder.findViewById(R.id.frag_grantcoupon_button_submit);
        if (view_frag_grantcoupon_button_submit!= null) {
            view_frag_grantcoupon_button_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSubmitCpf();
                }

            }
            );
        }
        // Runs last, because the messages it shows need contentView, messageView and iconView
        // assigned above.
        loadCouponState();
    }

    @Override
    public void showMessage(final int messageText) {

        // Posting lets these be called from the background grant and CPF tasks, and the posts run
        // in call order.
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

    @Override
    public void showCoupon(final CouponData coupon) {

        // The base method then schedules a further 500 ms delay, so the coupon screen opens after
        // both.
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

    @Override
    public void grantCoupon(final CampaignActivationData campaignActivationData, final ActionData actionData, final TriggerData triggerData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void run() {
                try {
                    GrantCouponFragment_.super.grantCoupon(campaignActivationData, actionData, triggerData);
                } catch (Throwable e) {
                    // Errors on the worker thread go to the default handler, the same place as a
                    // main-thread crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void submitCpf() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void run() {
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
