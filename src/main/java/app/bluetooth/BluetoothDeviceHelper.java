package app.bluetooth;

import an.Lazy;
import an.LazyKt;
import an.Result;
import an.ResultKt;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;

/**
 * Static readers for Bluetooth device data; any Throwable raised while reading is caught, so these
 * methods never throw from the read itself.
 */
public abstract class BluetoothDeviceHelper {

    public static final Lazy deviceLazy = LazyKt.lazy(DeviceLazyInitializer.INSTANCE);
    public static final SdkGate sdkGate = SdkGate.INSTANCE;

    /**
     * A null intent throws inside the try and is caught there rather than reaching the caller.
     */
    public static final BluetoothDevice getDeviceFromIntent(Intent intent) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // API 33 added the typed getParcelableExtra overload
            result = Result.b((BluetoothDevice) (Build.VERSION.SDK_INT >= 33
                    ? intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class)
                    : intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(e));
        }
        return (BluetoothDevice) (Result.g(result) ? null : result);
    }

    public static final String getDeviceAddress(BluetoothDevice device) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // A null device likewise throws here and is caught below.
            String address = device.getAddress();
            result = Result.b(address == null ? null : address);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(e));
        }
        return (String) (Result.g(result) ? null : result);
    }

    public static final Integer getDeviceType(BluetoothDevice device) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            Object typeResult;
            try {
                // getType is only called when sdkGate returns true; otherwise the type is null
                // without touching the device.
                typeResult = Result.b(((Boolean) sdkGate.invoke()).booleanValue() ? Integer.valueOf(device.getType()) : null);
            } catch (Throwable e) {
                Result.Companion companion2 = Result.Companion;
                typeResult = Result.b(ResultKt.createFailure(e));
            }
            result = Result.b((Integer) (Result.g(typeResult) ? null : typeResult));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(e));
        }
        return (Integer) (Result.g(result) ? null : result);
    }

    public static final String getDeviceName(BluetoothDevice device) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            String name;
            // The name is read only when sdkGate allows it, so a gated-off device and an unnamed
            // device both give null.
            if (!(Boolean) sdkGate.invoke() || (name = device.getName()) == null) {
                name = null;
            }
            result = Result.b(name);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.b(ResultKt.createFailure(e));
        }
        return (String) (Result.g(result) ? null : result);
    }
}
