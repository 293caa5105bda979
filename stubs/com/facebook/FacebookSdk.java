/*
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook login is not served here): nothing is kept
 * and nothing is sent anywhere.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    @Deprecated
    public static void sdkInitialize(Context context) {
    }
}
