/*
 * Stand-in for the Facebook SDK's LoginManager (Facebook login is not served here). Login is not
 * rebuilt: logInWithReadPermissions opens no dialog; the stand-in answers it at once through the
 * activity's onActivityResult with the Login request code (64206), with what the run set in
 * FacebookStandIn: the account's token (RESULT_OK with AccessToken.ACCESS_TOKEN_KEY and
 * AccessToken.USER_ID_KEY), an error (RESULT_OK with an "error" extra), or, when nothing is set,
 * RESULT_CANCELED. The callback manager then gives onSuccess with that token, onError, or onCancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookStandIn;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookStandIn.answerLogin(activity, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    /** No token is kept here, so there is none to drop. */
    public void logOut() {
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String token = data != null ? data.getStringExtra(AccessToken.ACCESS_TOKEN_KEY) : null;
        String userId = data != null ? data.getStringExtra(AccessToken.USER_ID_KEY) : null;
        String error = data != null ? data.getStringExtra("error") : null;
        if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
            callback.onSuccess(new LoginResult(new AccessToken(userId)));
        } else if (resultCode == Activity.RESULT_OK && error != null) {
            callback.onError(new FacebookException(error));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
