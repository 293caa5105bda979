/*
 * Stand-in for the BLE library's data-sent callback (package ar, obfuscated, not served here):
 * told the bytes a write request has written.
 */
package ar;

import android.bluetooth.BluetoothDevice;

public interface c_2 {

    /** onDataSent */
    void a(BluetoothDevice device, cr.a_2 data);
}
