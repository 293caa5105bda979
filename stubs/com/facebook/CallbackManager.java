/*
 * Stand-in for the Facebook SDK's CallbackManager (Facebook login is not served here): routes
 * onActivityResult to the callback registered for the request code (see CallbackManagerImpl).
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
