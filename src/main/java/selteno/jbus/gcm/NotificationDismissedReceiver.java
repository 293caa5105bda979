/*
 * Receives the broadcast sent when a push notification is swiped away. It copies the
 * notification's id and type into the shared tracking fields and then logs a
 * notification-dismissed event.
 */
package selteno.jbus.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import unnamed.EventTracker;
import unnamed.NotificationTrackingInfo;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The sender may store a null Long for the id; getLong then returns 0.
        Long notificationId = intent.getExtras().getLong("selteno.jbus.notificationId");
        Integer notificationType = intent.getExtras().getInt("selteno.jbus.notificationType");

        NotificationTrackingInfo.notificationId = notificationId;
        NotificationTrackingInfo.notificationType = notificationType;

        EventTracker.getInstance(context).trackEvent(
                EventCategory.UI_ACTION,
                EventAction.ACTION_NOTIFICATION,
                EventLabel.LABEL_NOTIFICATION_DISMISSED,
                null,
                null,
                Boolean.valueOf(false),
                true
        );
    }

}
