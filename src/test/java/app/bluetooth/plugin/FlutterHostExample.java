package app.bluetooth.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.norrania.flutter_geofence.GeofenceBroadcastReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import selteno.jbus.Host;

/**
 * The Flutter host example (README): does the host's part and no more. FlutterHost registers the plugins with
 * the Flutter stand-in as a plugin registrant would; this sends each method over its channel with arguments and
 * prints the replies, the calls the plugin makes on the Dart side while the BLE fare device stand-in takes a fare,
 * the brightness events, and the geofence regions the receiver gets from the geofencing client's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {

    private static final String ABT = FlutterHost.ABT_CHANNEL;

    @Test
    public void host() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        FlutterHost host = Robolectric.buildActivity(FlutterHost.class).setup().get();
        List<String> fromPlugin = host.callsFrom(ABT);

        System.out.println("== " + ABT);
        for (String method : new String[] {"setupAbt", "checkBleFeature", "checkBleAvailable", "askEnableBluetooth"}) {
            System.out.println("  " + method + " -> " + host.invoke(ABT, method, null));
        }
        System.out.println("  startAbtTransaction " + FlutterHost.fare() + " -> "
                + host.invoke(ABT, "startAbtTransaction", FlutterHost.fare()));
        FareDevice device = new FareDevice("00:11:22:33:44:55", "0123456789ABCDEF", true);
        device.advertise(-40);
        device.answer(4, 0, 0, 1, 94, 0, 0, 0, 12);
        print(fromPlugin);
        device.answer(0x11, 0x14, 0, 0, 1, -12);
        print(fromPlugin);
        System.out.println("  cancelAbtTransaction -> " + host.invoke(ABT, "cancelAbtTransaction", null));
        System.out.println("  payTwice -> " + host.invoke(ABT, "payTwice", null));
        print(fromPlugin);

        if (host.sdkManagerRegistered) {
            System.out.println("== belnorel/sdk_manager");
            Map<String, Object> permissions = new HashMap<>();
            permissions.put("deviceInfo", true);
            permissions.put("appBehavior", true);
            permissions.put("geoLocalization", true);
            Map<String, Object> sdks = new HashMap<>();
            sdks.put("hands", false);
            sdks.put("handsNotification", false);
            sdks.put("outlogic", true);
            sdks.put("outlogicPermissions", permissions);
            System.out.println("  initializeSdks " + sdks + " -> " + host.invoke("belnorel/sdk_manager", "initializeSdks", sdks));
            System.out.println("  hands/registerNotificationToken -> "
                    + host.invoke("belnorel/sdk_manager", "hands/registerNotificationToken", "fcm-token"));
            System.out.println("  hands/cuponPage -> " + host.invoke("belnorel/sdk_manager", "hands/cuponPage", null));
        }

        System.out.println("== " + FlutterHost.BRIGHTNESS_CHANNEL);
        List<Object> events = host.listen(FlutterHost.BRIGHTNESS_CHANNEL);
        for (int value : new int[] {51, 204}) {
            Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            shadowOf(Looper.getMainLooper()).idle();
        }
        host.cancel(FlutterHost.BRIGHTNESS_CHANNEL);
        System.out.println("  events: " + events);

        System.out.println("== geofence receiver");
        Host.locatableDeviceWithId();
        Host.moveDeviceTo(-1.40, -48.40);
        GeofenceBroadcastReceiver.Companion.setListener(region -> {
            System.out.println("  " + region);
            return Unit.INSTANCE;
        });
        LocationServices.getGeofencingClient(app).addGeofences(new GeofencingRequest.Builder().setInitialTrigger(0)
                .addGeofence(new Geofence.Builder().setRequestId("terminal").setCircularRegion(-1.4515, -48.4905, 200)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build()).build(),
                PendingIntent.getBroadcast(app, 0, new Intent(app, GeofenceBroadcastReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        Host.moveDeviceTo(-1.4516, -48.4904);
        Host.moveDeviceTo(-1.40, -48.40);
        GeofenceBroadcastReceiver.Companion.setListener(null);
    }

    private static void print(List<String> calls) {
        for (String call : calls) {
            System.out.println("  <- " + call);
        }
        calls.clear();
    }
}
