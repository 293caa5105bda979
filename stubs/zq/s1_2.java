/*
 * Stand-in for the BLE library's ReadRequest (package zq, obfuscated, not served here), used without
 * a callback; see b_2.
 */
package zq;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

public class s1_2 {

    private final b_2 manager;
    private final BluetoothGattCharacteristic characteristic;

    s1_2(b_2 manager, BluetoothGattCharacteristic characteristic) {
        this.manager = manager;
        this.characteristic = characteristic;
    }

    /** enqueue */
    public void h() {
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt gatt = manager.gatt();
                if (gatt != null && characteristic != null) {
                    gatt.readCharacteristic(characteristic);
                }
            }
        });
    }
}
