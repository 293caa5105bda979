package br.com.selteno.belnorel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import br.com.selteno.belnorel.contentprovider.RouteScheduleProvider;
import br.com.selteno.belnorel.services.TransportationService;
import br.com.selteno.belnorel.services.UserPositionService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelnorelReceiversTest {

    /** The manifest declares the belnorel components, and a broadcast of action 286 reaches TripReceiver. */
    @Test
    public void theManifestDeclaresTheComponentsAndAction286ReachesTheTripReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        assertEquals(RouteScheduleProvider.class.getName(),
                packages.resolveContentProvider("selteno.jbus.routescheduleprovider", 0).name);
        packages.getServiceInfo(new ComponentName(app, TransportationService.class), 0);
        assertEquals("android.permission.BIND_JOB_SERVICE",
                packages.getServiceInfo(new ComponentName(app, UserPositionService.class), 0).permission);
        packages.getReceiverInfo(new ComponentName(app, RouteReceiver.class), 0);
        packages.getReceiverInfo(new ComponentName(app, RouteTimesReceiver.class), 0);

        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent("286"));
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof TripReceiver);
    }
}
