/*
 * Stand-in for the Flurry analytics SDK's FlurryAgent (not served here): nothing is sent; it only
 * counts the open sessions and logs to logcat (tag "FlurryAgent").
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static int openSessions;

    private FlurryAgent() {
    }

    @Deprecated
    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
        Log.d("FlurryAgent", "session started (" + openSessions + " open)");
    }

    @Deprecated
    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
        Log.d("FlurryAgent", "session ended (" + openSessions + " open)");
    }
}
