package selteno.jbus.stops.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selteno.jbus.Host;
import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class GeofenceServiceTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /** The geofence events the tracking endpoint received, as their JSON extras. */
    private List<JsonNode> fenceEvents(int expected) throws Exception {
        List<JsonNode> events = new ArrayList<JsonNode>();
        for (int i = 0; i < 400; i++) {
            events.clear();
            List<JsonNode> posted = backend.posted.get("/m3p/js/tracking/event");
            for (JsonNode event : posted != null ? posted : new ArrayList<JsonNode>()) {
                JsonNode extra = new ObjectMapper().readTree(event.path("eventExtra").asText("{}"));
                if (extra.path("event").asText().startsWith("geofence_")) {
                    events.add(extra);
                }
            }
            if (events.size() >= expected) {
                break;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, events.size());
        return events;
    }

    private void handleTransition() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(GeofenceService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(GeofenceService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void enterAndExitAreSentAsEvents() throws Exception {
        Host.moveDeviceTo(-23.5505, -46.6333);
        Geofence fence = new Geofence.Builder().setRequestId("fence_7")
                .setCircularRegion(-23.5605, -46.6333, 200f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        PendingIntent target = PendingIntent.getService(app, 0, new Intent(app, GeofenceService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        LocationServices.getGeofencingClient(app).addGeofences(new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER).addGeofence(fence).build(), target);

        Host.moveDeviceTo(-23.5605, -46.6333);
        handleTransition();
        JsonNode enter = fenceEvents(1).get(0);
        assertEquals("geofence_enter", enter.path("event").asText());
        assertEquals("fence_7", enter.path("params").path("request_id").asText());
        assertEquals(-23.5605, enter.path("params").path("lat").asDouble(), 1e-9);

        Host.moveDeviceTo(-23.5505, -46.6333);
        handleTransition();
        JsonNode exit = fenceEvents(2).get(1);
        assertEquals("geofence_exit", exit.path("event").asText());
        assertEquals(-23.5505, exit.path("params").path("lat").asDouble(), 1e-9);
    }
}
