package selteno.jbus.ads.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.PoiManager;

@RunWith(RobolectricTestRunner.class)
public class AdGeofencingServiceTest {

    /** POI 81 of activation 501 in the stand-in's data, with a 300 m fence. */
    private static final double POI_LAT = -1.4518;
    private static final double POI_LNG = -48.4902;

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;
    private final LocationManager manager = host.locations;

    @Before
    public void setUp() throws Exception {
        Host.locatableDeviceWithId();
    }


    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The fence transition the stand-in sent, handled by the service it names. */
    private Intent handleTransition(int expected) throws InterruptedException {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AdGeofencingService_.class.getName(), intent.getComponent().getClassName());
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        assertEquals(expected, event.getGeofenceTransition());
        assertEquals("poi_81_801", event.getTriggeringGeofences().get(0).getRequestId());
        Robolectric.buildService(AdGeofencingService_.class, intent).create().startCommand(0, 1);
        return intent;
    }

    @Test
    public void aVisitToAPoiIsReportedAsEntryAndExitButAPassingExitIsNot() throws Exception {
        // One km away, inside the campaign list's radius: the POI fences are registered.
        Host.moveDeviceTo(POI_LAT + 0.009, POI_LNG);
        PoiManager.getInstance(app).updateLocation(null);
        waitFor(() -> !shadowOf(manager).getLocationUpdateListeners().isEmpty());

        // Passing through faster than the dwell delay: an exit without a dwell is not reported.
        Host.moveDeviceTo(POI_LAT, POI_LNG);
        Host.moveDeviceTo(POI_LAT + 0.009, POI_LNG);
        handleTransition(Geofence.GEOFENCE_TRANSITION_EXIT);
        waitFor(() -> app.getSharedPreferences("belnorel.ads.prefs", Context.MODE_PRIVATE)
                .contains("belnorel.service.dwelling.fences"));

        Host.moveDeviceTo(POI_LAT, POI_LNG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        handleTransition(Geofence.GEOFENCE_TRANSITION_DWELL);
        waitFor(() -> backend.posted.get("/ads/campaign/poi/entry/v0") != null);
        JsonNode entry = backend.posted.get("/ads/campaign/poi/entry/v0").get(0);
        assertEquals(81, entry.get("p").asLong());
        assertEquals(501, entry.get("a").asLong());
        assertEquals(51, entry.get("c").asLong());
        assertEquals("9774d56d682e549c", entry.get("d").asText());
        assertEquals(POI_LAT, entry.get("ult").asDouble(), 1e-9);

        Host.moveDeviceTo(POI_LAT - 0.009, POI_LNG);
        handleTransition(Geofence.GEOFENCE_TRANSITION_EXIT);
        waitFor(() -> backend.posted.get("/ads/campaign/poi/exit/v0") != null);
        List<JsonNode> exits = backend.posted.get("/ads/campaign/poi/exit/v0");
        assertEquals(1, exits.size());
        assertEquals(POI_LAT - 0.009, exits.get(0).get("ult").asDouble(), 1e-9);
    }
}
