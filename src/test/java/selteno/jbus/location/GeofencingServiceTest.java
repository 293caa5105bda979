package selteno.jbus.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.ConfigLoader_;

@RunWith(RobolectricTestRunner.class)
public class GeofencingServiceTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;
    private final LocationManager manager = host.locations;

    @Before
    public void setUp() throws Exception {
        Host.locatableDeviceWithId();
    }


    /** Registers the user fence as BeaconStarterService_ does, through ConfigLoader_. */
    private void registerUserFence(int dwellingValue) {
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(LocationServices.API).build();
        client.blockingConnect();
        ConfigLoader_.getInstance_(app).registerUserGeofence(app, client, dwellingValue);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The transition the geofence stand-in sent after the given time, for GeofencingService_. */
    private Intent transitionAfter(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(GeofencingService_.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the service from the intent and waits for its worker to finish. */
    private void handle(Intent intent) throws InterruptedException {
        GeofencingService_ service = Robolectric.buildService(GeofencingService_.class, intent)
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int dwellingValue() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("dwelling_increment_key", -1);
    }

    private static Geofence fence(Intent transition, int expectedTransition) {
        GeofencingEvent event = GeofencingEvent.fromIntent(transition);
        assertEquals(expectedTransition, event.getGeofenceTransition());
        return event.getTriggeringGeofences().get(0);
    }

    @Test
    public void dwellSendsThePositionAndRegistersALargerFence() throws Exception {
        Host.moveDeviceTo(-22.9056, -47.0608);
        registerUserFence(0);

        handle(transitionAfter(Duration.ofMinutes(10)));

        List<JsonNode> positions = backend.posted.get("/position/update");
        assertEquals(1, positions.size());
        assertEquals(-22.9056, positions.get(0).get("lat").asDouble(), 1e-9);
        assertEquals(-47.0608, positions.get(0).get("lng").asDouble(), 1e-9);
        assertEquals("9774d56d682e549c", positions.get(0).get("deviceId").asText());
        assertEquals(1, dwellingValue());
        // Re-registered one level up: twice the radius, twice the dwell delay.
        Geofence again = fence(transitionAfter(Duration.ofMinutes(20)), Geofence.GEOFENCE_TRANSITION_DWELL);
        assertEquals(300f, again.getRadius(), 0f);
        assertEquals(-22.9056, again.getLatitude(), 1e-9);
    }

    @Test
    public void dwellCountStopsAtTwoAndAnExitResetsIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("dwelling_increment_key", 2).commit();
        Host.moveDeviceTo(-22.9056, -47.0608);
        registerUserFence(2);

        handle(transitionAfter(Duration.ofMinutes(40)));
        assertEquals(2, dwellingValue());

        // One km north: the fence registered again at level 2 (600 m) is left.
        Host.moveDeviceTo(-22.8966, -47.0608);
        Intent exit = shadowOf(app).getNextStartedService();
        assertEquals(600f, fence(exit, Geofence.GEOFENCE_TRANSITION_EXIT).getRadius(), 0f);
        handle(exit);
        assertEquals(0, dwellingValue());
        List<JsonNode> positions = backend.posted.get("/position/update");
        assertEquals(-22.8966, positions.get(positions.size() - 1).get("lat").asDouble(), 1e-9);
        // The new fence is around where the device is now, at level 0.
        Geofence here = fence(transitionAfter(Duration.ofMinutes(10)), Geofence.GEOFENCE_TRANSITION_DWELL);
        assertEquals(-22.8966, here.getLatitude(), 1e-9);
        assertEquals(150f, here.getRadius(), 0f);
    }

    @Test
    public void withoutALocationNothingIsSentAndAFailedEventRestartsTheRegistration() throws Exception {
        Host.moveDeviceTo(-22.9056, -47.0608);
        registerUserFence(0);
        Intent dwell = transitionAfter(Duration.ofMinutes(10));
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setLastKnownLocation(provider, null);
        }

        handle(dwell);
        assertNull(backend.posted.get("/position/update"));
        assertEquals(-1, dwellingValue());

        handle(new Intent(app, GeofencingService_.class).putExtra(GeofencingEvent.EXTRA_ERROR_CODE, 1000));
        assertEquals(BeaconStarterService_.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
