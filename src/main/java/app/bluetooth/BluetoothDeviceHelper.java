/*
 * Reads a BluetoothDevice from a broadcast Intent and queries its address, type and name. Each
 * method wraps its work in a try block that turns any Throwable into a Kotlin Result failure, then
 * into null, so callers get a value or null and never an exception. Type and name are read only
 * when sdkGate.invoke() yields true.
 */
package app.bluetooth;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

public abstract class BluetoothDeviceHelper {

    public static final Lazy deviceLazy = LazyKt.lazy(DeviceLazyInitializer.INSTANCE);
    public static final SdkGate sdkGate = SdkGate.INSTANCE;

    /**
     * Looks under the BluetoothDevice.EXTRA_DEVICE key. A null intent or a failed cast throws
     * inside the try and yields null; a missing extra also yields null.
     */
    public static final BluetoothDevice getDeviceFromIntent(Intent intent) {
        Object result;
        try {
            // API 33 added the typed getParcelableExtra overload
            result = ((BluetoothDevice) (Build.VERSION.SDK_INT >= 33
                    ? intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class)
                    : intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")));
        } catch (Throwable e) {
            result = (ResultKt.createFailure(e));
        }
        return (BluetoothDevice) ((result instanceof Result.Failure) ? null : result);
    }

    /**
     * A null device throws inside the try and so yields null, the same result as a device with no
     * address.
     */
    public static final String getDeviceAddress(BluetoothDevice device) {
        Object result;
        try {
            String address = device.getAddress();
            result = (address == null ? null : address);
        } catch (Throwable e) {
            result = (ResultKt.createFailure(e));
        }
        return (String) ((result instanceof Result.Failure) ? null : result);
    }

    /**
     * Both nested catches map failure to null; with the gate false the result is null rather than
     * a device type value.
     */
    public static final Integer getDeviceType(BluetoothDevice device) {
        Object result;
        try {
            Object typeResult;
            try {
                typeResult = (sdkGate.invoke().booleanValue() ? Integer.valueOf(device.getType()) : null);
            } catch (Throwable e) {
                typeResult = (ResultKt.createFailure(e));
            }
            result = ((Integer) ((typeResult instanceof Result.Failure) ? null : typeResult));
        } catch (Throwable e) {
            result = (ResultKt.createFailure(e));
        }
        return (Integer) ((result instanceof Result.Failure) ? null : result);
    }

    /**
     * Null when the gate is false, when getName() returns null, or when reading the name throws.
     */
    public static final String getDeviceName(BluetoothDevice device) {
        Object result;
        try {
            String name;
            if (!sdkGate.invoke() || (name = device.getName()) == null) {
                name = null;
            }
            result = (name);
        } catch (Throwable e) {
            result = (ResultKt.createFailure(e));
        }
        return (String) ((result instanceof Result.Failure) ? null : result);
    }
}
