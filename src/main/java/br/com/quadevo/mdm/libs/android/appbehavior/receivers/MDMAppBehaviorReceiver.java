package br.com.quadevo.mdm.libs.android.appbehavior.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.behavior.AppBehaviorTracker;

/**
 * Alarm target of the app behaviour tracking's sync schedule: runs a collection (which sends the
 * app list when it is due).
 */
public class MDMAppBehaviorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppBehaviorTracker.startCollection(context.getApplicationContext());
    }
}
