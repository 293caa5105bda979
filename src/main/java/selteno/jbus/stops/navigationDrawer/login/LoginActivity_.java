/*
 * Is the activity that is actually started: it fills in LoginActivity's dependencies and views and
 * changes how its methods are run. onCreate injects the Wi-Fi manager, user controller, session
 * and intent extras before the base onCreate. Setting the layout then notifies onViewChanged,
 * which binds the views and calls initialize. UI methods are posted to the main looper, while
 * processUser and loginWithFacebookData run on BackgroundExecutor, so the login work runs off the
 * main thread and its UI updates return to it. IntentBuilder starts this screen, with an option to
 * force the edit fragment.
 */
package selteno.jbus.stops.navigationDrawer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import selteno.jbus.R;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController_;

import org.json.JSONObject;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import android.support.v4.app.ActivityCompat;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifies this activity when any setContentView override below sets the layout.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this one while dependencies are injected, so
        // registerOnViewChangedListener adds the activity to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and therefore initialize, so the views exist
        // before initialize uses them.
        setContentView(R.layout.activity_login_drawer);
    }

    /**
     * Runs before the base onCreate, so every field initialize reads is filled by the time the
     * layout is set.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        wifiManager = ((WifiManager) getSystemService(WIFI_SERVICE));
        userController = UserController_.getInstance_(this);
        userRepository = SessionProvider.get(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static LoginActivity_.IntentBuilder intentBuilder(Context context) {
        return new LoginActivity_.IntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held Back key calls onBackPressed, and only while
        // the SDK level is below five.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                onBackPressed();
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
     * Runs on every setContentView, so setting a new layout would rebind the views and run
     * initialize again, rebuilding the Google client and repeating the permission request.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        mainLayout = ((LinearLayout) finder.findViewById(R.id.activity_login_drawer_layout));
        progressBar = ((ProgressBar) finder.findViewById(R.id.progressLogin));
        initialize();
    }

    /**
     * Logoff and edit-user items are handled here; the home item and the rest fall through to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_logoff_item:
                logout();
                result = true;
                break;
            case R.id.menu_edit_user_item:
                showEditUserFragment();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Keys that are missing leave the fields at false, and a missing extras bundle leaves both
     * unchanged.
     */
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("fromRechargeActivity")) {
                fromRechargeActivity = extras.getBoolean("fromRechargeActivity");
            }

            if (extras.containsKey("forceEditUser")) {
                forceEditUser = extras.getBoolean("forceEditUser");
            }
        }
    }

    /**
     * A new intent updates the two flags, but the fragment already shown stays until
     * showInitialFragment runs again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void showLoading() {
        // Each UI method below is posted to the main looper, so a call from the background tasks
        // touches views on the main thread. Even a call from the main thread runs later, not at
        // once.
        handler.post(new Runnable() {


            public void run() {
                LoginActivity_.super.showLoading();
            }

        }
        );
    }

    @Override
    public void showInitialFragment() {
        handler.post(new Runnable() {


            public void run() {
                LoginActivity_.super.showInitialFragment();
            }

        }
        );
    }

    @Override
    public void showProgress() {
        handler.post(new Runnable() {


            public void run() {
                LoginActivity_.super.showProgress();
            }

        }
        );
    }

    @Override
    public void showLoggedInScreen() {
        handler.post(new Runnable() {


            public void run() {
                LoginActivity_.super.showLoggedInScreen();
            }

        }
        );
    }

    @Override
    public void hideLoading() {
        handler.post(new Runnable() {


            public void run() {
                LoginActivity_.super.hideLoading();
            }

        }
        );
    }

    @Override
    public void onMessageError(final String message) {
        handler.post(new Runnable() {


            public void run() {
                LoginActivity_.super.onMessageError(message);
            }

        }
        );
    }

    @Override
    public void processUser(final User user) {
        // Runs on BackgroundExecutor; any throwable goes to the default uncaught-exception handler
        // instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    LoginActivity_.super.processUser(user);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loginWithFacebookData(final JSONObject data) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    LoginActivity_.super.loginWithFacebookData(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this activity; its extras are the ones injectExtras reads.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<LoginActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // From an Activity context the screen starts for a result with the request code and
            // last options; from any other context it starts plainly, with no request code.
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

        /**
         * Sets the extra that injectExtras reads into forceEditUser.
         */
        public LoginActivity_.IntentBuilder setForceEditUser(boolean forceEditUser) {
            return super.extra("forceEditUser", forceEditUser);
        }

    }

}
