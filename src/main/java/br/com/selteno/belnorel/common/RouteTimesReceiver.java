/*
 * Handles each app event only by calling FeatureFlags.isEnabled() and discarding the result; the
 * intent is unused.
 */
package br.com.selteno.belnorel.common;

import android.content.Intent;

import app.receiver.AppEventReceiver;

import app.flags.FeatureFlags;

public final class RouteTimesReceiver extends AppEventReceiver {

    @Override
    public final void onAppEvent(Intent intent) {
        FeatureFlags.isEnabled();
    }
}
