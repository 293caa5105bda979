/*
 * Stand-in for the BLE library's ValueChangedCallback (package zq, obfuscated, not served here): the
 * callback set for a characteristic's notifications or indications; see b_2.
 */
package zq;

import android.bluetooth.BluetoothGattCharacteristic;

public class n1_2 {

    private final b_2 manager;
    private final BluetoothGattCharacteristic characteristic;

    n1_2(b_2 manager, BluetoothGattCharacteristic characteristic) {
        this.manager = manager;
        this.characteristic = characteristic;
    }

    /** with(callback): the callback is told each value the characteristic changes to. */
    public n1_2 f(br.a_2 callback) {
        manager.setValueCallback(characteristic, callback);
        return this;
    }
}
