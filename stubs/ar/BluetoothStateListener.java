/*
 * Stand-in for the BLE library's observer interface that br.BluetoothDeviceListener extends
 * (package ar, obfuscated, not served here); the code calls none of its members.
 */
package ar;

public interface BluetoothStateListener {
}
