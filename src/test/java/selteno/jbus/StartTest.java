package selteno.jbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selteno.jbus.stops.ShowStopsOnMapActivity_;
import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void firstRunShowsTheTutorialThenALaterRunGoesToTheHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Splash_ splash = Robolectric.buildActivity(Splash_.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TutorialSliderActivity.class.getName(), next.getComponent().getClassName());

        Splash_ again = Robolectric.buildActivity(Splash_.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(ShowStopsOnMapActivity_.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
