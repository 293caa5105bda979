package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.bluetooth.plugin.FlutterHost;

/** SdkManagerPlugin through its channel. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerPluginTest {

    static final String CHANNEL = "belnorel/sdk_manager";

    private static Map<String, Object> sdks(boolean geoLocalization) {
        Map<String, Object> permissions = new HashMap<>();
        permissions.put("deviceInfo", true);
        permissions.put("appBehavior", true);
        permissions.put("geoLocalization", geoLocalization);
        Map<String, Object> args = new HashMap<>();
        args.put("hands", false);
        args.put("handsNotification", false);
        args.put("outlogic", true);
        args.put("outlogicPermissions", permissions);
        return args;
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("SDK").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void methodsThroughTheChannel() {
        FlutterHost host = Robolectric.buildActivity(FlutterHost.class).setup().get();
        // the location partner starts only with all three permissions
        assertEquals("success null", host.invoke(CHANNEL, "initializeSdks", sdks(false)).toString());
        assertTrue(logged("Failed to Initialize SDK : Outlogic"));
        assertEquals("success null", host.invoke(CHANNEL, "initializeSdks", sdks(true)).toString());
        assertTrue(logged("Initialized SDK : Outlogic"));

        assertEquals("success null", host.invoke(CHANNEL, "hands/cuponPage", null).toString());
        assertEquals("br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownMethodAndAWrongArgument() {
        FlutterHost host = Robolectric.buildActivity(FlutterHost.class).setup().get();
        assertEquals("notImplemented", host.invoke(CHANNEL, "hands/unknown", null).toString());
        // the token must come as the bare argument, a String
        FlutterHost.Reply reply = host.invoke(CHANNEL, "hands/registerNotificationToken", new HashMap<>());
        assertEquals("error", reply.kind);
        assertEquals("", reply.code);
    }
}
