/*
 * Subclass that sets up the notification manager and then sends only BOOT_COMPLETED broadcasts on
 * to handleBootCompleted.
 */
package selteno.jbus.system;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public final class BootCompletedReceiver_
    extends BootCompletedReceiver
{

    private void init_(Context context) {
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // init_ runs first so notificationManager is set before the parent or handler runs.
        init_(context);
        super.onReceive(context, intent);
        // Other actions are ignored.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            handleBootCompleted(context, intent);
        }
    }

}
