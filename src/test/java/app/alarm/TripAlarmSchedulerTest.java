package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import br.com.selteno.belnorel.common.TripReceiver;

@RunWith(RobolectricTestRunner.class)
public class TripAlarmSchedulerTest {

    /** A context whose alarm service fails (or is missing, with a null failure). */
    private static Context withAlarmService(Context base, final RuntimeException failure) {
        return new ContextWrapper(base) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                if (failure != null) {
                    throw failure;
                }
                return null;
            }
        };
    }

    @Test
    public void repeatingAlarmBroadcastsTheTripActionToTheTripReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long before = SystemClock.elapsedRealtime();

        new TripAlarmScheduler(app).scheduleRepeating(60000L);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(60000L, alarm.getIntervalMs());
        assertEquals(before + 60000L, alarm.getTriggerAtMs());

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("286", sent.getAction());
        assertEquals(TripReceiver.class.getName(), sent.getComponent().getClassName());
        assertTrue(shadowOf(app).getReceiversForIntent(sent).get(0) instanceof TripReceiver);

        // Scheduling again replaces the alarm instead of adding a second one.
        new TripAlarmScheduler(app).scheduleRepeating(120000L);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(120000L, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void aFailingAlarmServiceIsReportedAndAMissingOneSkipped() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        new TripAlarmScheduler(withAlarmService(app, null)).scheduleRepeating(60000L);
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").isEmpty());

        new TripAlarmScheduler(withAlarmService(app, new SecurityException("no alarms"))).scheduleRepeating(60000L);
        assertEquals("no alarms", ShadowLog.getLogsForTag("ErrorReporter").get(0).throwable.getMessage());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
