/*
 * Stand-in for the BLE library's device state type (package cr, obfuscated, not served here), which
 * br.BluetoothDeviceListener takes; the code reads none of its members.
 */
package cr;

public enum DeviceState {
}
