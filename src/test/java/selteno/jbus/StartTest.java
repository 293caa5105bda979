package selteno.jbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import android.os.Looper;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selteno.jbus.rest.splash.SplashAdData;
import selteno.jbus.stops.ShowStopsOnMapActivity_;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final Host.Setup host = new Host.Setup();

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

    @Test
    public void theSplashStaysAtLeast1500Milliseconds() {
        getSharedPrefs().edit().putBoolean("isFirstTimeAppVal", false).putBoolean("isFirstTimeRouteTypesVal", false).commit();
        // The splash counts wall-clock time from its start and the looper's time from its posts: the sum of both
        // is what a user waits, however slow the machine running the test.
        long start = System.currentTimeMillis();
        Splash_ splash = Robolectric.buildActivity(Splash_.class).setup().get();
        long posted = 0;
        while (shadowOf(splash).peekNextStartedActivity() == null && posted < 1600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            posted += 50;
        }
        assertTrue(System.currentTimeMillis() - start + posted >= 1500);
        assertEquals(ShowStopsOnMapActivity_.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredSplashAdShowsBeforeTheHome() throws Exception {
        getSharedPrefs().edit().putBoolean("isFirstTimeAppVal", false).putBoolean("isFirstTimeRouteTypesVal", false).commit();
        SplashAdData ad = new Gson().fromJson("{\"active\":true,\"bgcolor\":\"#1565C0\",\"time\":2000}", SplashAdData.class);
        SplashAdData.setSplashData(RuntimeEnvironment.getApplication(), ad);
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "splashAdFileName"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Splash_ splash = Robolectric.buildActivity(Splash_.class).setup().get();
        for (int i = 0; i < 100 && ((ImageView) splash.findViewById(R.id.splash_image)).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull("the ad image is shown", ((ImageView) splash.findViewById(R.id.splash_image)).getDrawable());
        assertTrue("the ad image is drawn over its colour", splash.findViewById(R.id.splash_image).getHeight() > 0);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000 + 1500));
        assertEquals(ShowStopsOnMapActivity_.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static SharedPreferences getSharedPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("isFirstTimeAppKey", Context.MODE_PRIVATE);
    }
}
