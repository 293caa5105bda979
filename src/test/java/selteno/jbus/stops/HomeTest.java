package selteno.jbus.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selteno.jbus.Host;
import selteno.jbus.recarga.activity.RecargaMainActivity_;
import selteno.jbus.rest.stops.data.StopData;
import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final LatLng CENTRE = new LatLng(-1.4515, -48.4905);

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;

    private ShowStopsOnMapActivity_ homeAt(float zoom) throws InterruptedException {
        // a user who granted the location permission (a pending request would end any later one as denied)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final ShowStopsOnMapActivity_ home = Robolectric.buildActivity(ShowStopsOnMapActivity_.class).setup().get();
        // the regions (a static list, read through saveCameraPosition) come first; stops follow a camera change
        Host.waitFor(home, () -> ShowStopsOnMapActivity.saveCameraPosition() != null);
        home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, zoom));
        return home;
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void stopsOfTheViewportBecomeMarkersAndATapOpensTheStopDetails() throws Exception {
        final ShowStopsOnMapActivity_ home = homeAt(17);
        Host.waitFor(home, () -> titles(home.getMap()).contains("Praça da República"));
        List<String> titles = titles(home.getMap());
        assertTrue(titles.toString(), titles.contains("Av. Presidente Vargas"));
        assertFalse("a stop outside the viewport", titles.contains("Terminal Entroncamento"));

        Marker republica = null;
        for (Marker marker : home.getMap().getMarkers()) {
            if ("Praça da República".equals(marker.getTitle())) {
                republica = marker;
            }
        }
        home.getMap().clickMarker(republica);
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowStopDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(Long.valueOf(101), ((StopData) details.getSerializableExtra("selteno.jbus.selected.stop")).getId());
        assertTrue(details.hasExtra("selteno.jbus.location.currentLocation"));
    }

    @Test
    public void belowZoom16NoStopsAreAsked() throws Exception {
        final ShowStopsOnMapActivity_ home = homeAt(14);
        Host.waitFor(home, () -> backend.seen.toString().contains("/transit-messages/messages"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(backend.seen.toString(), backend.seen.toString().contains("/stops/viewport/"));
        assertTrue(home.getMap().getMarkers().isEmpty());
    }

    @Test
    public void theRechargeButtonOpensTheRecharge() throws Exception {
        ShowStopsOnMapActivity_ home = homeAt(17);
        // the map page's own button (the page is laid out from the same layout as the screen)
        ViewGroup mapPage = (ViewGroup) ((ViewGroup) home.findViewById(selteno.jbus.R.id.viewPager)).getChildAt(0);
        mapPage.findViewById(selteno.jbus.R.id.fab).performClick();
        Intent recharge = shadowOf(home).getNextStartedActivity();
        assertNotNull(recharge);
        assertEquals(RecargaMainActivity_.class.getName(), recharge.getComponent().getClassName());
    }

    @Test
    public void stopsSeenOnceComeBackFromTheViewportCacheWithTheBackendDown() throws Exception {
        final ShowStopsOnMapActivity_ home = homeAt(17);
        Host.waitFor(home, () -> titles(home.getMap()).contains("Praça da República"));
        backend.close();
        home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-1.4140, -48.4480), 17));
        Host.waitFor(home, () -> !titles(home.getMap()).contains("Praça da República"));
        home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 17));
        Host.waitFor(home, () -> titles(home.getMap()).contains("Praça da República"));
        assertTrue(titles(home.getMap()).toString(), titles(home.getMap()).contains("Praça da República"));
    }

    @Test
    public void atZoom13ACampaignsPoiShowsAsAMarkerWithItsIcon() throws Exception {
        Host.locatableDeviceWithId();
        Host.moveDeviceTo(CENTRE.latitude, CENTRE.longitude);
        final ShowStopsOnMapActivity_ home = homeAt(13);
        // the campaigns near the device arrive in the background; the POIs follow the next camera change
        Host.waitFor(home, () -> !home.poiManager.findPoisInViewport(new LatLng(-2, -49), new LatLng(-1, -48)).isEmpty());
        home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(CENTRE, 13));
        // the marker is added once its icon is loaded
        Host.waitFor(home, () -> titles(home.getMap()).contains("Cupom de crédito"));
        assertTrue(titles(home.getMap()).toString(), titles(home.getMap()).contains("Cupom de crédito"));
    }

    @Test
    public void aTapOnTheMyLocationButtonBringsTheCameraBackToTheDevice() throws Exception {
        final ShowStopsOnMapActivity_ home = homeAt(17);
        Host.moveDeviceTo(CENTRE.latitude, CENTRE.longitude);
        home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-1.4140, -48.4480), 17));
        shadowOf(Looper.getMainLooper()).idle();
        // a finger on the place where the map page shows its button
        View button = ((ViewGroup) home.findViewById(selteno.jbus.R.id.viewPager)).getChildAt(0)
                .findViewById(selteno.jbus.R.id.my_location_button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 10, at[1] + 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CENTRE.latitude, home.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(CENTRE.longitude, home.getMap().getCameraPosition().target.longitude, 1e-9);
    }
}
