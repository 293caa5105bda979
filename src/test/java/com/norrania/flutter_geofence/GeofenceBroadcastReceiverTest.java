package com.norrania.flutter_geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import geofence.GeoRegion;
import kotlin.Unit;
import selteno.jbus.Host;

/** GeofenceBroadcastReceiver, reached by the broadcast the geofencing client sends on a transition. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceBroadcastReceiverTest {

    @Test
    public void transitionsReachTheListenerAsRegions() {
        Application app = RuntimeEnvironment.getApplication();
        Host.locatableDeviceWithId();
        Host.moveDeviceTo(-1.40, -48.40);
        List<GeoRegion> regions = new ArrayList<>();
        GeofenceBroadcastReceiver.Companion.setListener(region -> {
            regions.add(region);
            return Unit.INSTANCE;
        });
        // as the geofence plugin registers a fence: its PendingIntent names the receiver
        PendingIntent toReceiver = PendingIntent.getBroadcast(app, 0, new Intent(app, GeofenceBroadcastReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        LocationServices.getGeofencingClient(app).addGeofences(new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofence(new Geofence.Builder().setRequestId("terminal").setCircularRegion(-1.4515, -48.4905, 200)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build())
                .build(), toReceiver);

        Host.moveDeviceTo(-1.4516, -48.4904);
        Host.moveDeviceTo(-1.40, -48.40);
        assertEquals(2, regions.size());
        assertEquals("GeoRegion(id=terminal, radius=50.0, latitude=-1.4516, longitude=-48.4904, event=entry, "
                + "expirationDuration=0, loiteringDelay=0, notificationResponsiveness=0)", regions.get(0).toString());
        assertTrue(regions.get(1).toString().contains("event=exit"));

        // an errored event does not reach the listener
        new GeofenceBroadcastReceiver().onReceive(app, new Intent().putExtra(GeofencingEvent.EXTRA_ERROR_CODE, 1000));
        assertEquals(2, regions.size());
        GeofenceBroadcastReceiver.Companion.setListener(null);
    }
}
