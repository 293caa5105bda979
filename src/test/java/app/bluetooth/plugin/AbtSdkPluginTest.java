package app.bluetooth.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AbtSdkPlugin through its channel, with the BLE fare device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AbtSdkPluginTest {

    static final String CHANNEL = FlutterHost.ABT_CHANNEL;

    private FlutterHost host;
    private List<String> dart;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host = Robolectric.buildActivity(FlutterHost.class).setup().get();
        dart = host.callsFrom(CHANNEL);
    }

    private FareDevice startedTransactionWith(boolean offersFareService) {
        assertEquals("success null", host.invoke(CHANNEL, "setupAbt", null).toString());
        assertEquals("success null", host.invoke(CHANNEL, "startAbtTransaction", FlutterHost.fare()).toString());
        return new FareDevice("00:11:22:33:44:55", "0123456789ABCDEF", offersFareService);
    }

    @Test
    public void fareIsPaidThroughTheChannel() {
        assertEquals("success true", host.invoke(CHANNEL, "checkBleFeature", null).toString());
        assertEquals("success true", host.invoke(CHANNEL, "checkBleAvailable", null).toString());
        assertEquals("success null", host.invoke(CHANNEL, "askEnableBluetooth", null).toString());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(host).getNextStartedActivity().getAction());

        FareDevice device = startedTransactionWith(true);
        device.advertise(-40);
        assertEquals(Arrays.asList("onConnectionStateUpdate CONNECTING", "onConnectionStateUpdate INITIALIZING",
                "onConnectionStateUpdate READY"), dart);
        // the device gets the app's identification packet: command 9, then the fare's numbers and position
        byte[] sent = device.written();
        assertEquals(87, sent.length);
        assertEquals(9, sent[0]);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 41, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, 77},
                Arrays.copyOfRange(sent, 49, 77));
        assertArrayEquals(new byte[] {-1, 1, 45, 15, 12, -1, 48, 49, 5, 12}, Arrays.copyOfRange(sent, 77, 87));

        // the device confirms the fare: command 4, value 350, product group 12
        device.answer(4, 0, 0, 1, 94, 0, 0, 0, 12);
        assertEquals("onSuccess {groupProductId=12, value=350}", dart.get(dart.size() - 1));
    }

    @Test
    public void deviceErrorsReachDartAsErrorTypes() {
        FareDevice device = startedTransactionWith(true);
        device.advertise(-40);
        // 11 14: insufficient funds, the missing amount after it
        device.answer(0x11, 0x14, 0, 0, 1, -12);
        assertEquals("onError {errorExtra=500, errorType=INSUFFICIENT_FUND}", dart.get(dart.size() - 1));
        // 11 28: too far; 11 99: not a known pair, sent with the raw message
        device.answer(0x11, 0x28);
        assertEquals("onError {errorType=TOO_FAR}", dart.get(dart.size() - 1));
        device.answer(0x11, 0x99);
        assertTrue(dart.get(dart.size() - 1).startsWith("onError {errorExtra=1199000000"));
        assertTrue(dart.get(dart.size() - 1).endsWith("errorType=UNKNOWN}"));
        // a packet of 3 bytes comes as one chunk of 3, which is not the end marker
        device.answer(0x11, 0x28, 0);
        assertEquals("onError {errorType=TOO_FAR}", dart.get(dart.size() - 1));

        // the device's key packet goes to the fare server, which a phone without network cannot reach
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int[] keyPacket = new int[107];
        keyPacket[0] = 10;
        device.answer(keyPacket);
        assertTrue(dart.contains("onError {errorType=NO_CONNECTION}"));
        assertFalse(device.connected());
    }

    @Test
    public void aPositionNorthAndEastIsSentWithItsWholeDegrees() {
        assertEquals("success null", host.invoke(CHANNEL, "setupAbt", null).toString());
        Map<String, Object> fare = FlutterHost.fare();
        fare.put("latitude", 12.4515123);
        fare.put("longitude", 48.4905123);
        assertEquals("success null", host.invoke(CHANNEL, "startAbtTransaction", fare).toString());
        FareDevice device = new FareDevice("00:11:22:33:44:55", "0123456789ABCDEF", true);
        device.advertise(-40);
        assertArrayEquals(new byte[] {1, 12, 45, 15, 12, 1, 48, 49, 5, 12}, Arrays.copyOfRange(device.written(), 77, 87));
    }

    @Test
    public void onlyACloseDeviceWithTheFareServiceIsUsed() {
        FareDevice device = startedTransactionWith(false);
        device.advertise(-60);
        assertTrue(dart.isEmpty());
        device.advertise(-45);
        assertEquals(Arrays.asList("onConnectionStateUpdate CONNECTING", "onConnectionStateUpdate DEVICE_NOT_SUPPORTED"),
                dart);
        assertFalse(device.connected());
    }

    @Test
    public void unknownMethodAndBluetoothUnavailable() {
        assertEquals("notImplemented", host.invoke(CHANNEL, "payTwice", null).toString());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals("success false", host.invoke(CHANNEL, "checkBleAvailable", null).toString());
        host.invoke(CHANNEL, "setupAbt", null);
        FlutterHost.Reply reply = host.invoke(CHANNEL, "startAbtTransaction", FlutterHost.fare());
        assertEquals("error BLUETOOTH_ACTIVATION (Failed to initialize bluetooth communication)", reply.toString());
        // the manager's "Bluetooth is not set!" is no device message: Dart hears UNKNOWN
        assertEquals(Arrays.asList("onError {errorType=UNKNOWN}"), dart);
        // startAbtTransaction needs channelId and clientId
        Map<String, Object> args = FlutterHost.fare();
        args.remove("clientId");
        assertEquals("error", host.invoke(CHANNEL, "startAbtTransaction", args).kind);
    }

    @Test
    public void cancelledTransaction() {
        // before setupAbt there is no transaction to cancel: the call fails
        assertEquals("error", host.invoke(CHANNEL, "cancelAbtTransaction", null).kind);

        FareDevice device = startedTransactionWith(true);
        device.advertise(-40);
        assertTrue(device.connected());
        assertEquals("success null", host.invoke(CHANNEL, "cancelAbtTransaction", null).toString());
        assertFalse(device.connected());
        assertEquals(Arrays.asList("onConnectionStateUpdate DISCONNECTING", "onConnectionStateUpdate DISCONNECTED"),
                dart.subList(3, dart.size()));
        // the scan has stopped too: a device that comes into range now is not used
        FareDevice other = new FareDevice("00:11:22:33:44:66", "0123456789ABCDEE", true);
        other.advertise(-40);
        assertFalse(other.connected());
    }
}
