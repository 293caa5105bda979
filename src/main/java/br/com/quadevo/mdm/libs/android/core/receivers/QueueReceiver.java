package br.com.quadevo.mdm.libs.android.core.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config2.ReportQueue;

/**
 * Sends the in-app messaging library's queued reports (ReportQueue). schedule() sets an alarm an
 * hour from now (the config's default retry minutes) that broadcasts to this receiver.
 */
public class QueueReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReportQueue.send(context.getApplicationContext());
    }

    public void schedule(Context context) {
        Intent intent = new Intent(context, QueueReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            long delay = 60 * 60_000L;
            alarms.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pending);
        }
    }
}
