package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.functions.Function0;

/**
 * Makes BluetoothDeviceHelper.deviceLazy: the phone's Bluetooth adapter (null on a phone without one).
 */
public final class DeviceLazyInitializer implements Function0<BluetoothAdapter> {

    public static final DeviceLazyInitializer INSTANCE = new DeviceLazyInitializer();

    private DeviceLazyInitializer() {
    }

    @Override
    public BluetoothAdapter invoke() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
