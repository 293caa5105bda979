/*
 * Extends ar.BluetoothStateListener with a device change callback that defaults to doing nothing.
 */
package br;

import android.bluetooth.BluetoothDevice;

public interface BluetoothDeviceListener extends ar.BluetoothStateListener {

    default void onDeviceChanged(BluetoothDevice device, cr.DeviceState state) {
    }
}
