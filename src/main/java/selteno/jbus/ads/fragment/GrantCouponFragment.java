/*
 * Loads an action, trigger and activation from ids in the fragment's arguments and checks that a
 * user is logged in and, when the action requires it, has a CPF. It then grants a coupon once
 * campaignController reports a connection, and shows the result. loadCouponState fills the three
 * data fields and canGrant. onResume opens a connection only when the activation was loaded.
 * onConnected, or the fourth connection failure, calls grantCoupon with those fields. grantCoupon
 * does nothing while canGrant is false; submitCpf sets it back to true after a successful CPF
 * update and grants directly. showCpfRequired and showMessage each show one of contentView and
 * messageView and hide the other.
 */
package selteno.jbus.ads.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.ads.activity.ShowCouponActivity_;
import selteno.jbus.rest.ads.dto.ActionData;
import selteno.jbus.rest.ads.dto.CampaignActivationData;
import selteno.jbus.rest.ads.dto.CouponData;
import selteno.jbus.rest.ads.dto.GrantCouponResult;
import selteno.jbus.rest.ads.dto.GrantCouponStatus;
import selteno.jbus.rest.ads.dto.TriggerData;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.PoiManager;
import unnamed.SessionManager;
import unnamed.Toaster;

public class GrantCouponFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    protected View contentView;

    protected TextView messageView;

    protected EditText cpfInput;

    protected ImageView iconView;

    protected ProgressBar progressBar;

    protected PoiManager campaignController;

    protected UserController userController;

    protected SessionManager sessionManager;

    /**
     * Source of the three ids read by loadCouponState; it is copied into the saved state so that a
     * recreated fragment reads the same ids.
     */
    private Bundle arguments;

    /**
     * Set by loadCouponState and passed as is to grantCoupon; onResume connects only once it is
     * non-null.
     */
    private CampaignActivationData campaignActivationData;
    private ActionData actionData;
    private TriggerData triggerData;

    /**
     * Counts reconnects after failures. It is reset on every onResume(), so each connect cycle gets its
     * own retries.
     */
    private int connectionAttempts = 0;
    /**
     * Gate for grantCoupon: cleared when no user is logged in or a needed CPF is missing, and set
     * again only by a successful submitCpf. It is not saved with the instance state, so after
     * recreation it starts true until loadCouponState runs.
     */
    private boolean canGrant = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state takes precedence over getArguments() as the source of the ids.
        this.arguments = savedInstanceState == null ? this.getArguments() : savedInstanceState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the ids so that the savedInstanceState branch of onCreate finds them after
        // recreation; skipped when there were no arguments.
        if (this.arguments != null)
            outState.putAll(this.arguments);
    }

    @Override
    public void onPause() {
        // Pairs with the connect in onResume, so each resume starts from a fresh connection.
        this.campaignController.disconnect(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.connectionAttempts = 0;
        // Stays null unless loadCouponState got as far as loading the activation, so no connection
        // is opened when the ids failed to load.
        if(this.campaignActivationData != null)
            this.campaignController.connect(this);
    }

    //When view created, check login and load coupon state
    protected void loadCouponState() {
        //First check parameters to load the coupon and trigger informations
        if(!this.arguments.containsKey("grant_coupon_action_arg") ||
                !this.arguments.containsKey("grant_coupon_activation_arg") ||
                !this.arguments.containsKey("grant_coupon_trigger_arg") ) {
            //If there is missing parameters, close the activity and return
            this.getActivity().finish();
        } else {
            // getLong returns -1 when the key maps to a non-long value; that -1 is treated below
            // the same as a missing id.
            long actionId = this.arguments.getLong("grant_coupon_action_arg", -1);
            long activationId = this.arguments.getLong("grant_coupon_activation_arg", -1);
            long triggerId = this.arguments.getLong("grant_coupon_trigger_arg", -1);

            //If parameters exists but are empty, close the activity and return
            if(actionId == -1 || activationId == -1 || triggerId == -1) {
                this.getActivity().finish();
                return;
            }

            //Load action, trigger and activation object, if the action or trigger is not found, close the activity and return
            this.actionData = this.campaignController.getAction(activationId, actionId);
            if (this.actionData == null) {
                this.getActivity().finish();
                return;
            }

            this.triggerData = this.campaignController.getTrigger(activationId, triggerId);
            if (this.triggerData == null) {
                this.getActivity().finish();
                return;
            }

            this.campaignActivationData = this.campaignController.getActivation(activationId);

            User user = this.sessionManager.getUser();

            // Each branch ends by showing one screen: the login message, the CPF form, or the
            // waiting message. Only the last branch leaves canGrant true.
            if(user == null) {
                this.canGrant = false;
                this.showMessage(R.string.coupon_must_login_title);
            } else if (this.actionData.ri && (user.getUserData().getCpf() == null || user.getUserData().getCpf().isEmpty())) {
                this.canGrant = false;
                this.showCpfRequired();
            } else {
                this.showMessage(R.string.grant_message_title);
            }
        }
    }

    /**
     * Shows the CPF form (contentView) with a warning icon; this is the inverse of showMessage.
     */
    private void showCpfRequired() {
        this.setIcon(R.mipmap.warning);
        this.messageView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Every caller in this file passes the fields loaded by loadCouponState; nothing happens while
     * canGrant is false.
     */
    protected void grantCoupon(final CampaignActivationData campaignActivationData, final ActionData actionData, final TriggerData triggerData) {
        //Grant the coupon
        if(this.canGrant) {
            this.showProgress();

            GrantCouponResult result = this.campaignController.grantCoupon(campaignActivationData, actionData, triggerData);

            // A status whose resource id is -1 closes the host activity without showing a message
            // or hiding the progress bar.
            if (result.status.getResid() == -1) {
                this.getActivity().finish();
                return;
            }

            // Any other status shows its message with the progress bar hidden; only GRANTED goes
            // on to showCoupon, so a refused status just leaves its message on screen.
            this.showMessage(result.status.getResid());
            this.hideProgress();

            //Coupon granted, show it to user
            if (result.status == GrantCouponStatus.GRANTED)
                this.showCoupon(result.coupon);
        }
    }

    /**
     * Opens ShowCouponActivity_ with only the coupon id, plus a fetch flag when the coupon is
     * redeemed, and then closes the host activity.
     */
    protected void showCoupon(CouponData coupon) {
        Intent intent = new Intent(this.getActivity(), ShowCouponActivity_.class);
        intent.putExtra("show_coupon_coupon_data_arg", coupon.id);

        //If coupon is already redeemed, ask for its transaction to be fetched
        if (coupon.s == CouponData.CouponDataState.REDEEMED) {
            intent.putExtra("fetch_transaction_for_coupon_arg", true);
        }

        // The 500 ms delay keeps the result message on screen briefly. The activity is looked up
        // only when the delay ends because the fragment may have been detached by then, and in
        // that case nothing is started.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = GrantCouponFragment.this.getActivity();
                if (activity == null)
                    return;
                activity.startActivity(intent);
                activity.finish();
            }
         }, 500);
    }

    protected void setIcon(int drawableId) {
        this.iconView.setImageResource(drawableId);
    }

    protected void hideProgress() {
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    protected void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows messageView with the given string resource and hides the CPF form.
     */
    protected void showMessage(int messageText) {
        this.contentView.setVisibility(View.GONE);
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(messageText);
    }

    //Grant the coupon once the connection is established
    @Override
    public void onConnected(Bundle bundle) {
        this.grantCoupon(this.campaignActivationData, this.actionData, this.triggerData);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    //If connection failed, try to recreate connection with a maximum of 3 attempts, if still failed, grant the coupon anyway
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The post-increment compares the old value: failures seen with the counter at 0, 1 and 2
        // reconnect, and the fourth failure (counter at 3) grants without a connection.
        if (this.connectionAttempts++ < 3) {
            this.campaignController.connect(this);
        } else {
            this.grantCoupon(this.campaignActivationData, this.actionData, this.triggerData);
        }
    }

    protected void onSubmitCpf() {
        this.submitCpf();
    }

    protected void submitCpf() {
        // A null Editable passes null to setUserCPF; otherwise surrounding whitespace is trimmed,
        // so input of only spaces becomes an empty string.
        String cpf = this.cpfInput.getText() == null ? null : this.cpfInput.getText().toString().trim();

        UserController.UserUpdateResult result = this.userController.setUserCPF(cpf);

        switch(result) {
            // Success reopens the gate and grants right away, because onConnected may already have
            // run and skipped the grant while canGrant was false.
            case SUCCESS:
                this.setIcon(R.mipmap.grantcoupon_waiting);
                this.showError(R.string.profile_update_sucess_message);
                this.canGrant = true;
                this.showMessage(R.string.grant_message_title);
                this.grantCoupon(this.campaignActivationData, this.actionData, this.triggerData);
                break;
            // Without a user the flow cannot continue, so the host activity is closed after the
            // toast is requested.
            case ERROR_NOUSER:
                this.showError(R.string.profile_update_error_nouser_message);
                this.getActivity().finish();
                break;
            // Invalid input and connection errors leave the CPF form in place and change only the
            // icon and the toast, so the user can submit again.
            case ERROR_INVALID:
                this.setIcon(R.mipmap.warning);
                this.showError(R.string.profile_update_error_invalid_message);
                break;
            case ERROR_CONNECTION:
                this.setIcon(R.mipmap.grantcoupon_waiting);
                this.showError(R.string.profile_update_error_connection_message);
                break;
        }
    }

    /**
     * Shows the message through Toaster, passing the hosting activity.
     */
    protected void showError(int messageId) {
        Toaster.show(messageId, this.getActivity());
    }
}
