package abt;

import android.bluetooth.BluetoothAdapter;

/**
 * Helpers of AbtSdkPlugin: decode reads the hex error message BleTransactionManager publishes back
 * into its bytes; isBleAvailable tells whether the phone has a Bluetooth adapter that is switched on.
 */
public final class AbtUtils {

    private AbtUtils() {
    }

    /** Hex text to bytes; a message that is not hex throws (the plugin then reports UNKNOWN). */
    public static byte[] decode(String message) {
        return util.AbtUtils.hexToBytes(message);
    }

    public static boolean isBleAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
