/*
 * Handles a tap on a carousel notification item. It reads the clicked position and the display
 * rule from the broadcast extras and, for positive positions only, passes them to one of two
 * carousel handlers.
 */
package br.com.quadevo.mdm.libs.android.notification.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.carousel.CarouselNotification;
import app.carousel.CarouselNotificationBuilder;

import app.inbox.model.MdmDisplayRule;

public class MDMCarouselReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if(extras != null){
            int position = extras.getInt("CarouselItemClicked");
            MdmDisplayRule displayRule = (MdmDisplayRule) extras.getSerializable("CAROUSEL_SET_UP_KEY");
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if(position > 0){
                // The builder-based handler is used only when both the app's target SDK and the
                // device's SDK are above Android 11 (API 30). Otherwise the older handler is used.
                if ((targetSdkVersion > Build.VERSION_CODES.R) && (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)) {
                    new CarouselNotificationBuilder().handleAction(position, displayRule, context);
                } else {
                    new CarouselNotification().handleAction(position, displayRule, context);
                }
            }
        }
    }
}
