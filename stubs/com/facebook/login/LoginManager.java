/*
 * Stand-in for the Facebook SDK's LoginManager (Facebook login is not served here). Login is not
 * rebuilt: logInWithReadPermissions starts, for a result with the Login request code (64206), an
 * intent (action ACTION_LOGIN, the app's package, the permissions in EXTRA_PERMISSIONS) that
 * nothing in the app answers; if no activity can take it the callback gets onError, as in the SDK.
 * A test may reply to it: RESULT_OK with AccessToken.ACCESS_TOKEN_KEY and AccessToken.USER_ID_KEY
 * extras gives onSuccess with that token (which becomes the current token); RESULT_OK with an
 * "error" extra gives onError; anything else gives onCancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.STAND_IN_LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";

    private static LoginManager instance;

    private Set<String> pendingPermissions = Collections.emptySet();
    private FacebookCallback<LoginResult> registeredCallback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pendingPermissions = permissions != null ? new HashSet<String>(permissions) : Collections.<String>emptySet();
        Intent intent = new Intent(ACTION_LOGIN).setPackage(activity.getPackageName());
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(pendingPermissions));
        try {
            activity.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        } catch (ActivityNotFoundException e) {
            FacebookException error = new FacebookException("Log in attempt failed: FacebookActivity could not be"
                    + " started. Please make sure you added FacebookActivity to the AndroidManifest.");
            if (registeredCallback != null) {
                registeredCallback.onError(error);
            } else {
                throw error;
            }
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        registeredCallback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).unregisterCallback(
                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        }
        registeredCallback = null;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data != null ? data.getStringExtra(AccessToken.ACCESS_TOKEN_KEY) : null;
        String userId = data != null ? data.getStringExtra(AccessToken.USER_ID_KEY) : null;
        String error = data != null ? data.getStringExtra("error") : null;
        if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
            AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                    pendingPermissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken, new HashSet<String>(pendingPermissions),
                    new HashSet<String>()));
        } else if (resultCode == Activity.RESULT_OK && error != null) {
            callback.onError(new FacebookException(error));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
