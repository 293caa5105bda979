/*
 * Runs the profile screen: it asks for the phone-state permission, then shows a login,
 * user-details or edit-user fragment, and logs the user in through Facebook or a Google Plus
 * account. initialize builds the Google client and starts the permission request, and a grant
 * leads to showInitialFragment. A Facebook login goes from loginWithFacebook through
 * onActivityResult, onSuccess and a Graph "me" request to loginWithFacebookData. A Google login
 * goes from checkGetAccountsPermission through connectGoogle, onConnected and
 * loginWithGoogleAccount. Both paths end in processUser, which saves the user through
 * UserController and picks the next fragment. Denied permissions are counted per key by
 * PermissionTracker, and the third denial offers the app settings.
 */
package selteno.jbus.stops.navigationDrawer.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.AppUtil;
import selteno.jbus.R;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.stops.navigationDrawer.login.fragment.EditUserFragment;
import selteno.jbus.stops.navigationDrawer.login.fragment.EditUserFragment_;
import selteno.jbus.stops.navigationDrawer.login.fragment.LoginFragment;
import selteno.jbus.stops.navigationDrawer.login.fragment.LoginFragment_;
import selteno.jbus.stops.navigationDrawer.login.fragment.UserDetailsFragment;
import selteno.jbus.stops.navigationDrawer.login.fragment.UserDetailsFragment_;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRegistry;
import unnamed.CpfValidator;
import unnamed.ErrorLogger;
import unnamed.LastLocationInfo;
import unnamed.LocationTracker;
import unnamed.MessageDialogs;
import unnamed.PermissionTracker;
import unnamed.SessionManager;

/**
 * The activity is its own listener for REST error messages, for the Facebook login result and for
 * the Google client's connection events, so every outcome comes back into the methods below.
 */
public class LoginActivity extends AppCompatActivity
        implements RestUtils.RestErrorMessageHandler, FacebookCallback<LoginResult>,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Holds the stored user that showInitialFragment and logout read and that logout writes back;
     * the subclass injects it before onCreate.
     */
    protected SessionManager userRepository;
    protected UserController userController;

    protected LinearLayout mainLayout;
    protected ProgressBar progressBar;

    protected WifiManager wifiManager;
    /**
     * Read from the intent extra "forceEditUser"; when the stored user is logged in,
     * showInitialFragment opens the edit fragment instead of the details fragment.
     */
    protected boolean forceEditUser = false;

    /**
     * Read from the "fromRechargeActivity" extra; it makes the main layout visible in initialize,
     * and after a login showLoggedInScreen closes the screen instead of showing details.
     */
    protected boolean fromRechargeActivity = false;

    private GoogleApiClient googleApiClient;
    /**
     * Holds the last resolvable failure from onConnectionFailed; startResolution launches its
     * resolution, and stays idle while this is null.
     */
    private ConnectionResult connectionResult;
    /**
     * Request code of the resolution flow in onActivityResult; every other request code is passed
     * to the Facebook callback manager.
     */
    private static final int RC_RESOLVE = 0;

    private static final int REQUEST_GET_ACCOUNTS = 2;
    private static final int REQUEST_READ_PHONE_STATE = 3;
    /**
     * Compared with >=, so with 3 a first or second denial closes the screen and the third shows
     * the dialog that offers the settings.
     */
    private static final int MAX_PERMISSION_DENIALS = 3;
    /**
     * Key under which PermissionTracker counts denials of GET_ACCOUNTS; READ_PHONE_STATE uses its
     * own key on the next line, so each permission has its own count.
     */
    private static final String KEY_GET_ACCOUNTS = "permission.key.get_accounts";
    private static final String KEY_READ_PHONE_STATE = "permission.key.read_phone_state";

    // CPF validation before login is switched off
    private static final boolean CPF_VALIDATION_ENABLED = false;

    /**
     * All three fragments are created in showInitialFragment and are null before it runs;
     * showLoggedInScreen and showEditUserFragment replace the content with these same instances.
     */
    private LoginFragment loginFragment;
    private UserDetailsFragment userDetailsFragment;
    private EditUserFragment editUserFragment;

    /**
     * Assigned only in showInitialFragment, which runs after the phone-state permission is
     * granted; the fragment transactions elsewhere depend on that.
     */
    private FragmentManager fragmentManager;

    /**
     * Created anew on each Facebook login and null until the first one, which is why
     * onActivityResult checks it before forwarding.
     */
    private CallbackManager callbackManager;
    /**
     * Set in startResolution just before a resolution starts, so onConnectionFailed does not start
     * a second one; it is cleared only when the launch throws.
     */
    private boolean resolvingError;

    /**
     * Called once the layout is set, so mainLayout and progressBar must already be bound. The
     * Facebook SDK and the Google client are set up before the permission request because the
     * client must exist before onStop or connectGoogle use it. The spinner stays visible until
     * showInitialFragment hides it.
     */
    protected void initialize() {
        setupToolbar();
        // Outside the recharge flow the main layout keeps the visibility it has in the layout
        // file.
        if (fromRechargeActivity) {
            mainLayout.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The client is only built here; connect is called in connectGoogle, after the
        // GET_ACCOUNTS permission is granted, and again after a resolution succeeds.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();

        // No fragment exists until this permission is granted, either at once or later in
        // onRequestPermissionsResult.
        requestPhoneStatePermission();
    }

    /**
     * Leaving the screen clears the default Google account and drops the connection, but only when
     * the client is connected.
     */
    protected void onStop() {
        disconnectGoogle();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A finished resolution retries the connection only on RESULT_OK; any other result leaves
        // the client disconnected.
        if (requestCode == RC_RESOLVE) {
            if (resultCode == Activity.RESULT_OK) {
                googleApiClient.connect();
            }
        } else {
            // Results under other request codes reach the Facebook callback manager only on
            // RESULT_OK, so any other result is not forwarded and onCancel and onError do not run
            // from here.
            if (resultCode == Activity.RESULT_OK) {
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * The subclass posts this to the main thread, so it can be called from the background login
     * work.
     */
    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Navigates only when LocationTracker.findUser returns a user. When the screen was opened from
     * the recharge flow, it closes instead, so control returns to the caller. Any exception here
     * is logged and reported to the user, and leaves the current fragment in place.
     */
    protected void showLoggedInScreen() {
        progressBar.setVisibility(View.GONE);
        // The logged-in flag is set before the user lookup, so it stays set when findUser returns
        // null or throws.
        ActivityRegistry.setLoggedIn(true);

        try {
            if (LocationTracker.findUser(userRepository) != null) {
                if (!fromRechargeActivity) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    transaction.replace(R.id.linearFragment, userDetailsFragment);

                    transaction.commit();
                } else {
                    finish();
                }
            }
        } catch (Exception ex){
            ErrorLogger.log(ex);
            MessageDialogs.show(R.string.generic_error_message, this);
        }

    }

    /**
     * Needs a toolbar view that holds a toolbar_subtitle text view in the current layout; the
     * subtitle shows the profile item's title.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
        }
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_subtitle);
        textView.setText(getResources().getString(R.string.navigation_view_profile_item));
    }

    /**
     * Only the home button is handled here: it closes the screen. The subclass handles the logoff
     * and edit menu items before this runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                handled = true;

                break;

            default:
                handled = super.onOptionsItemSelected(item);

                break;
        }

        return handled;
    }


    public void loginWith(User.UserProvider userProvider) {
        // While the flag is false the expression short-circuits to true, so CpfValidator is never
        // called and the error branch is not reached.
        boolean validCPF = !CPF_VALIDATION_ENABLED || CpfValidator.isValid(null);

        if (validCPF) {
            // Facebook starts at once, but Google first needs the GET_ACCOUNTS permission; any
            // other provider does nothing.
            if (userProvider == User.UserProvider.Facebook) {
                loginWithFacebook();
            }

            if (userProvider == User.UserProvider.Google) {
                checkGetAccountsPermission();
            }

        } else {
            MessageDialogs.show(R.string.error_invalid_cpf, this);
        }
    }

    /**
     * The result comes back later through onActivityResult, so registering the callback right
     * after the login call is in time. Only the public profile and the email are requested.
     */
    private void loginWithFacebook() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        loginManager.registerCallback(callbackManager, this);
    }

    /**
     * Does nothing when no user is stored. Otherwise it ends the provider session, chosen by
     * comparing the stored provider string with each enum value, stops location tracking, saves
     * the user as logged out and closes the screen, so the next showInitialFragment shows the
     * login fragment.
     */
    protected void logout() {

        final User user = userRepository.getUser();
        if (user != null) {

            if (user.getUserData().getUserProvider().equals(User.UserProvider.Facebook.getValue())) {
                LoginManager.getInstance().logOut();
            } else if (user.getUserData().getUserProvider().equals(User.UserProvider.Google.getValue())) {
                disconnectGoogle();
            }

            LocationTracker.stop();
            user.setLogged(false);
            userRepository.saveUser(user);
            ActivityRegistry.setLoggedIn(false);
            finish();
        }
    }

    /**
     * The back stack entry makes Back return to the fragment shown before; commitAllowingStateLoss
     * lets the transaction commit even after the activity state has been saved.
     */
    protected void showEditUserFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.linearFragment, editUserFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onMessageError(String message) {
        MessageDialogs.show(message, this);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        progressBar.setVisibility(View.VISIBLE);
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() == null) {
                            loginWithFacebookData(object);
                        }
                    }
                });
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        MessageDialogs.show(R.string.error_common_network, this);
    }

    /**
     * getString throws JSONException when "id" is absent, and that case is logged and gives false.
     * For example {"id":"1"} gives true, while {} or a null object gives false.
     */
    private boolean hasUserId(JSONObject jsonObject) {
        boolean hasId = false;

        if (jsonObject != null) {
            try {
                if (jsonObject.getString("id") != null) {
                    hasId = true;
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }

        return hasId;
    }

    /**
     * The subclass runs this on a background thread. Location and city stay null when
     * LocationTracker has no last location. If setFacebookInfo fails, the error is shown and
     * showLoggedInScreen runs, which navigates only when a stored user is found.
     */
    protected void loginWithFacebookData(JSONObject data) {
        if (hasUserId(data)) {
            showProgress();
            User user = new User(this);
            LastLocationInfo lastLocationInfo = LocationTracker.getLastLocation();
            Location location = lastLocationInfo != null ? lastLocationInfo.getLocation() : null;
            String city = lastLocationInfo != null ? lastLocationInfo.getCity() : null;

            try {
                user.setFacebookInfo(data, location, city, null, AppUtil.getInstance(this));
            } catch (JSONException e) {
                MessageDialogs.show(getResources().getString(R.string.generic_error_message), this);
                showLoggedInScreen();
                return;
            }

            processUser(user);
        } else {
            MessageDialogs.show(getResources().getString(R.string.error_cannot_access_data), this);
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void processUser(User user) {
        // The Wi-Fi MAC address is attached only when connection info and an address are both
        // present; if not, the user keeps whatever address it had.
        if (wifiManager.getConnectionInfo() != null) {
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();

            if (macAddress != null) {
                user.getUserData().setMacAddress(macAddress);
            }
        }

        // Runs on the background thread in the subclass. A user saved without a real email goes to
        // the edit fragment: null, "", "null" and "NULL" all count as missing, so "NULL" leads to
        // editing. Any other email shows the logged-in screen, and any result other than SUCCESS
        // hides the spinner and shows an error.
        UserController.UserUpdateResult result = userController.setupUser(user);
        if (result == UserController.UserUpdateResult.SUCCESS) {
            if (user.getUserData().getEmail() == null
                    || user.getUserData().getEmail().isEmpty()
                    || user.getUserData().getEmail().equalsIgnoreCase("null")) {
                showEditUserFragment();
            }else{
                showLoggedInScreen();
            }
        } else {
            hideLoading();
            onMessageError("Ocorreu um erro na tantativa de login, tente novamente.");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        showLoading();
        loginWithGoogleAccount();

    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A suspended connection is reopened at once, with no limit on retries.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // When result.hasResolution() is false, only the Play Services error dialog for
        // result.getErrorCode() is shown.
        // Otherwise the result is kept for startResolution, unless a resolution is already
        // running.
        if (!result.hasResolution()) {
            progressBar.setVisibility(View.GONE);
            // Request code 0 is also RC_RESOLVE, so a result from this dialog would go through the
            // RC_RESOLVE branch of onActivityResult.
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }

        if (!resolvingError) {
            progressBar.setVisibility(View.GONE);
            connectionResult = result;
            startResolution();
        }
    }

    /**
     * The account name is passed to setGoogleInfo as the token id. With no current person the user
     * sees a network error and the client is disconnected. Any exception is logged and hides the
     * spinner, with no message shown.
     */
    private void loginWithGoogleAccount() {
        try {
            if (Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
                Person result = Plus.PeopleApi.getCurrentPerson(googleApiClient);
                final String tokenId = Plus.AccountApi.getAccountName(googleApiClient);

                User user = new User(this);

                user.setGoogleInfo(result, tokenId, LocationTracker.getLastLocation().getLocation(), LocationTracker.getLastLocation().getCity(), null, AppUtil.getInstance(this));
                progressBar.setVisibility(View.GONE);
                processUser(user);
            } else {
                MessageDialogs.show(R.string.error_common_network, this);
                disconnectGoogle();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Three paths: when the permission is granted the app data is updated and the first fragment
     * shown; when Android wants a rationale, a dialog whose OK button starts the request comes
     * first; otherwise the request starts at once.
     */
    private void requestPhoneStatePermission() {

        if (PermissionChecker.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.READ_PHONE_STATE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.permission_request_read_phone_state_rationale)
                        .setPositiveButton(R.string.permission_button_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        requestReadPhoneState();
                                    }
                                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                requestReadPhoneState();
            }
        } else {
            AppUtil.updateAndSave(this);
            showInitialFragment();
        }
    }

    private void requestReadPhoneState() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{android.Manifest.permission.READ_PHONE_STATE},
                REQUEST_READ_PHONE_STATE);
    }

    /**
     * With the permission granted the client connects at once; if not, the request goes through a
     * rationale dialog when Android asks for one, or starts directly.
     */
    private void checkGetAccountsPermission() {


        if (PermissionChecker.checkSelfPermission(this,
                android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.GET_ACCOUNTS)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.permission_request_get_accounts_rationale)
                        .setPositiveButton(R.string.permission_button_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        requestGetAccountsPermission();
                                    }
                                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                progressBar.setVisibility(View.GONE);
                requestGetAccountsPermission();
            }
        } else {
            connectGoogle();
        }
    }

    /**
     * The spinner stays on while the system dialog is open, and the permission result clears it or
     * moves the login on.
     */
    private void requestGetAccountsPermission() {
        progressBar.setVisibility(View.VISIBLE);
        ActivityCompat.requestPermissions(
                this,
                new String[]{android.Manifest.permission.GET_ACCOUNTS},
                REQUEST_GET_ACCOUNTS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionTracker.clearDenied(this, KEY_READ_PHONE_STATE);

                    AppUtil.updateAndSave(this);
                    showInitialFragment();
                } else {

                    PermissionTracker.recordDenied(this, KEY_READ_PHONE_STATE);

                    // Below the limit the screen closes, because no fragment is shown without this
                    // permission. At the limit, OK closes the screen and opens the app settings,
                    // and Cancel just closes it.
                    if (PermissionTracker.getDenialCount(this, KEY_READ_PHONE_STATE) >= MAX_PERMISSION_DENIALS) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.permission_request_read_phone_state_rationale_denied)
                                .setPositiveButton(R.string.permission_button_ok,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                                AppUtil.getInstance(getApplicationContext());
                                                AppUtil.openAppDetailsSettings(getApplicationContext());
                                            }
                                        })
                                .setNegativeButton(R.string.permission_button_cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                            }
                                        }).setCancelable(true);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        finish();
                    }

                }
                return;
            }


            case REQUEST_GET_ACCOUNTS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionTracker.clearDenied(this, KEY_GET_ACCOUNTS);
                    connectGoogle();
                } else {
                    PermissionTracker.recordDenied(this, KEY_GET_ACCOUNTS);

                    // Below the limit the whole screen closes. At the limit, OK closes it and
                    // opens the app settings, while Cancel only hides the spinner and leaves the
                    // login fragment in place.
                    if (PermissionTracker.getDenialCount(this, KEY_GET_ACCOUNTS) >= MAX_PERMISSION_DENIALS) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.permission_request_get_accounts_rationale_denied)
                                .setPositiveButton(R.string.permission_button_ok,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                finish();
                                                AppUtil.getInstance(getApplicationContext());
                                                AppUtil.openAppDetailsSettings(getApplicationContext());
                                            }
                                        })
                                .setNegativeButton(R.string.permission_button_cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }).setCancelable(true);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Recreates all three fragments on every call and adds, not replaces, one of them. A logged-in
     * user gets details, or the edit fragment when forceEditUser is set. No stored user, or one
     * not logged in, gets the login fragment. Any failure is logged and reported, and the spinner
     * is hidden in every case.
     */
    protected void showInitialFragment() {
        fragmentManager = getSupportFragmentManager();

        loginFragment = new LoginFragment_();
        editUserFragment = new EditUserFragment_();
        userDetailsFragment = new UserDetailsFragment_();

        FragmentTransaction transaction;

        User user = userRepository.getUser();
        boolean userExists = false;

        if (user != null) {
            userExists = user.isLogged();
        }

        try {
            transaction = fragmentManager.beginTransaction();

                if (userExists && !forceEditUser) {
                    transaction.add(R.id.linearFragment, userDetailsFragment);
                } else if (userExists && forceEditUser) {
                    transaction.add(R.id.linearFragment, editUserFragment);
                } else {
                    transaction.add(R.id.linearFragment, loginFragment);
                }

                transaction.commit();

        } catch (Exception ex) {
            ErrorLogger.log(ex);
            MessageDialogs.show(R.string.generic_error_message, this);
        }

        // A message passed in the "login.info.param" extra is shown on top of the first fragment.
        String info = getIntent().getStringExtra("login.info.param");
        if (info != null) {
            MessageDialogs.show(info, this);
        }

        progressBar.setVisibility(View.GONE);
    }

    private void connectGoogle() {
        // startResolution acts only on a stored resolvable failure, so on a first login it does
        // nothing and connect starts the attempt. While a connection is already under way this
        // call only hides the spinner.
        if (!googleApiClient.isConnecting()) {
            progressBar.setVisibility(View.VISIBLE);
            startResolution();
            googleApiClient.connect();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void disconnectGoogle() {
        // Skipped when the client is not connected; otherwise the default account is cleared
        // before disconnecting, since clearing needs a connected client.
        if (googleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            googleApiClient.disconnect();
        }
    }

    // Resolves any connection error
    private void startResolution() {

        // The flag is set before launching, so failures reported while the resolution runs are
        // ignored. If the launch throws, the flag is reset and a plain connect is tried again.
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                resolvingError = true;
                connectionResult.startResolutionForResult(this, RC_RESOLVE);
            } catch (IntentSender.SendIntentException e) {
                resolvingError = false;
                googleApiClient.connect();
            }
        }
    }
}
