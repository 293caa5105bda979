package app.brightness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bluetooth.plugin.FlutterHost;

/** The screen brightness EventChannel, as the host sets it up with BrightnessStreamHandler. */
@RunWith(RobolectricTestRunner.class)
public class BrightnessStreamHandlerTest {

    private static void setBrightness(ContentResolver resolver, int value) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenerGetsTheBrightnessAndEachChangeUntilItCancels() {
        FlutterHost host = Robolectric.buildActivity(FlutterHost.class).setup().get();
        ContentResolver resolver = host.getContentResolver();
        setBrightness(resolver, 51);
        List<Object> events = host.listen(FlutterHost.BRIGHTNESS_CHANNEL);
        setBrightness(resolver, 255);
        assertEquals(Arrays.asList(0.2, 1.0), events);

        host.cancel(FlutterHost.BRIGHTNESS_CHANNEL);
        setBrightness(resolver, 102);
        assertEquals(2, events.size());
        // no listener: the observer is gone, nothing is sent
        assertEquals(0, shadowOf(resolver).getContentObservers(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)).size());
    }
}
