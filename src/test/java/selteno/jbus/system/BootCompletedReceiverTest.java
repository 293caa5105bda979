package selteno.jbus.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selteno.jbus.location.BeaconStarterService_;
import selteno.jbus.location.GeofencingService_;
import selteno.jbus.Host;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final Application app = host.app;
    private final LocationManager manager = host.locations;

    /** The boot broadcast, and the service it starts run from the intent it was started with. */
    private BeaconStarterService_ boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BeaconStarterService_.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(BeaconStarterService_.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void bootRegistersTheUserGeofenceAtTheRunsLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BeaconStarterService_ service = boot();

        Host.moveDeviceTo(-22.9056, -47.0608);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // One km north: the fence around the boot fix is left.
        Host.moveDeviceTo(-22.8966, -47.0608);

        Intent transition = shadowOf(app).getNextStartedService();
        assertEquals(GeofencingService_.class.getName(), transition.getComponent().getClassName());
        GeofencingEvent event = GeofencingEvent.fromIntent(transition);
        assertEquals(Geofence.GEOFENCE_TRANSITION_EXIT, event.getGeofenceTransition());
        Geofence fence = event.getTriggeringGeofences().get(0);
        assertEquals("user_beacon_geofence", fence.getRequestId());
        assertEquals(-22.9056, fence.getLatitude(), 1e-9);
        assertEquals(-47.0608, fence.getLongitude(), 1e-9);
        assertEquals(150f, fence.getRadius(), 0f);
    }

    @Test
    public void withoutLocationPermissionBootAsksForNothing() {
        boot();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        Host.moveDeviceTo(-22.9056, -47.0608);
        Host.moveDeviceTo(-22.8966, -47.0608);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
