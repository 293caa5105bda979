package app.bluetooth;

import android.os.Build;

import kotlin.jvm.functions.Function0;

/**
 * BluetoothDeviceHelper's gate before it reads a device's type and name: true from API 18
 * (JELLY_BEAN_MR2), where BluetoothDevice.getType exists.
 */
public final class SdkGate implements Function0<Boolean> {

    public static final SdkGate INSTANCE = new SdkGate();

    private SdkGate() {
    }

    @Override
    public Boolean invoke() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
