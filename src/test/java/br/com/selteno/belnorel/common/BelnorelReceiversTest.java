package br.com.selteno.belnorel.common;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelnorelReceiversTest {

    /**
     * The receivers without an action are reached by an explicit intent: the class the manifest
     * names takes the broadcast and lets it go.
     */
    @Test
    public void declaredReceiversTakeAnExplicitBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> type : new Class<?>[] {RouteReceiver.class, RouteTimesReceiver.class, TripReceiver.class}) {
            ActivityInfo info = app.getPackageManager().getReceiverInfo(new ComponentName(app, type), 0);
            assertFalse(info.exported);
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.name).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, new Intent().setComponent(new ComponentName(app, type)));
        }
    }
}
