/*
 * Stand-in for the BLE library's data-received callback (package br, obfuscated, not served here):
 * told each value the device sends (a notification, or the answer to a read).
 */
package br;

import android.bluetooth.BluetoothDevice;

public interface a_2 {

    /** onDataReceived */
    void b(BluetoothDevice device, cr.a_2 data);

    /** onInvalidDataReceived: the library calls it for data a parser rejects; none here. */
    default void c(BluetoothDevice device, cr.a_2 data) {
    }
}
