/*
 * Logs and starts BeaconStarterService_ after the device boots. BootCompletedReceiver_ checks the
 * intent action and calls handleBootCompleted.
 */
package selteno.jbus.system;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import selteno.jbus.location.BeaconStarterService_;

import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

import unnamed.Logger;

public class BootCompletedReceiver extends AbstractBroadcastReceiver {

    /**
     * Set by BootCompletedReceiver_.init_ before any handling runs.
     */
    NotificationManager notificationManager;

    protected void handleBootCompleted(Context context, Intent intent) {
        Logger.log("busapp.system.receiver", "Starting location updates");

        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        // Starts the beacon service through its builder, using the receiver's context.
        BeaconStarterService_.builder(context).start();
    }
}
