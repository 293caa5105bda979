package selteno.jbus.stops;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.Test;
import selteno.jbus.Host;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A JVM of its own: the home keeps its regions and stops in static caches. */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest {

    @Test
    public void withTheBackendDownTheHomeStillShows() throws Exception {
        // a user who granted the location permission (a pending request would end any later one as denied)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShowStopsOnMapActivity_ home = Robolectric.buildActivity(ShowStopsOnMapActivity_.class).setup().get();
        home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-1.4515, -48.4905), 17));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Host.answerPermissionRequests(home);
            Thread.sleep(50);
        }
        assertFalse(home.isFinishing());
        assertTrue(home.getMap().getMarkers().isEmpty());
    }
}
