/*
 * Schedules a repeating, inexact alarm on the elapsed-realtime clock that broadcasts to
 * TripReceiver. scheduleRepeating gets the AlarmManager, builds the PendingIntent through
 * createPendingIntent, and sends any thrown error to ErrorReporter instead of letting it escape.
 */
package app.alarm;

import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.location2.ErrorReporter;

import br.com.selteno.belnorel.common.TripReceiver;

public final class TripAlarmScheduler {
    public final Context context;

    public TripAlarmScheduler(Context context) {
        this.context = context;
    }

    public final PendingIntent createPendingIntent() {
        // Android 12 (API 31) and later require an explicit mutability flag on a PendingIntent, so
        // FLAG_MUTABLE is added only on those versions.
        boolean useMutableFlag = Build.VERSION.SDK_INT >= 31;
        int flags = useMutableFlag ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;
        int requestCode = 286;
        String tripAction = String.valueOf(requestCode);
        ComponentName component = new ComponentName(this.context.getApplicationContext(), TripReceiver.class);
        Intent intent = new Intent(tripAction).setComponent(component);
        // Request code 286 and action "286" identify this intent, so with FLAG_CANCEL_CURRENT each
        // call cancels any earlier matching PendingIntent before it creates a new one.
        return PendingIntent.getBroadcast(this.context, requestCode, intent, flags);
    }

    public final void scheduleRepeating(long interval) {
        Object result;
        try {
            Context appContext = this.context.getApplicationContext();
            Object systemService = appContext.getSystemService("alarm");
            Unit unit = null;
            AlarmManager alarmManager;
            // If the service is missing or of another type, no alarm is set and no error is
            // reported.
            if (systemService instanceof AlarmManager) {
                alarmManager = (AlarmManager) systemService;
            } else {
                alarmManager = null;
            }
            if (alarmManager != null) {
                // Times are in milliseconds: with elapsedRealtime at 10000 and an interval of
                // 900000, the first broadcast is due near 910000 and then roughly every 900000,
                // because inexact alarms may be batched.
                long triggerTime = SystemClock.elapsedRealtime() + interval;
                int type = AlarmManager.ELAPSED_REALTIME;
                PendingIntent pendingIntent = this.createPendingIntent();
                alarmManager.setInexactRepeating(type, triggerTime, interval, pendingIntent);
                unit = Unit.INSTANCE;
            }
            result = unit;
        }
        catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (throwable != null) {
            ErrorReporter.report(throwable);
        }
    }
}
