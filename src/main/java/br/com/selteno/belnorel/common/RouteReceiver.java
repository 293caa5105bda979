/*
 * Receives app events and ignores them; onAppEvent does nothing with the intent.
 */
package br.com.selteno.belnorel.common;

import android.content.Intent;

import app.receiver.AppEventReceiver;

public final class RouteReceiver extends AppEventReceiver {

    @Override
    public final void onAppEvent(Intent intent) {

    }
}
