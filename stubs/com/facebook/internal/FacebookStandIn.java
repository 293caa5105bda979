/*
 * Stand-in plumbing for Facebook login (the Facebook SDK is not served here; no counterpart in the
 * public API). Login is not rebuilt: the login dialog of the stand-in LoginManager answers at once
 * with what the run set here, and only that.
 *  - setAccount(me): the next logins succeed for that account; me is the profile the Graph API's
 *    "me" answers for it ("id" required; "email", "first_name", "last_name" as the app asks).
 *  - setError(message): the next logins fail with that message.
 *  - neither (or reset()): the next logins end cancelled, as when the user closes the dialog.
 * The answer reaches the activity through its own onActivityResult, as the SDK's login activity's
 * result does, on the main thread after the login call returned.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookStandIn {

    private static JSONObject account;
    private static String error;

    private FacebookStandIn() {
    }

    /** For tests: the account the next logins sign in (null: none). */
    public static synchronized void setAccount(JSONObject me) {
        account = me;
        error = null;
    }

    /** For tests: the next logins fail with this message (null: they do not fail). */
    public static synchronized void setError(String message) {
        error = message;
        if (message != null) {
            account = null;
        }
    }

    /** For tests: no account and no error, so a login ends cancelled. */
    public static synchronized void reset() {
        account = null;
        error = null;
    }

    /**
     * The profile "me" answers for the token's user: a copy of the account set, or null when the
     * token is not that account's.
     */
    public static synchronized JSONObject me(AccessToken token) {
        if (account == null || token == null || !account.optString("id").equals(token.getUserId())) {
            return null;
        }
        try {
            return new JSONObject(account.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Answers the login started by activity for requestCode with what was set: RESULT_OK with the
     * account's token, RESULT_OK with the error, or RESULT_CANCELED.
     */
    public static void answerLogin(final Activity activity, final int requestCode) {
        final int resultCode;
        final Intent data;
        synchronized (FacebookStandIn.class) {
            if (account != null) {
                resultCode = Activity.RESULT_OK;
                data = new Intent().putExtra(AccessToken.ACCESS_TOKEN_KEY, "stand-in-token-" + account.optString("id"))
                        .putExtra(AccessToken.USER_ID_KEY, account.optString("id"));
            } else if (error != null) {
                resultCode = Activity.RESULT_OK;
                data = new Intent().putExtra("error", error);
            } else {
                resultCode = Activity.RESULT_CANCELED;
                data = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    deliverResult(activity, requestCode, resultCode, data);
                }
            }
        });
    }

    /** What the system does with an activity result: the activity's onActivityResult. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                    Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
