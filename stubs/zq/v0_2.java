/*
 * Stand-in for the BLE library's WriteRequest (package zq, obfuscated, not served here): a
 * characteristic write (writeCharacteristic) or, without a value, enabling its notifications
 * (enableNotifications); see b_2.
 */
package zq;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothStatusCodes;

public class v0_2 {

    private final b_2 manager;
    private final BluetoothGattCharacteristic characteristic;
    private final byte[] value;
    private ar.c_2 sentCallback;

    v0_2(b_2 manager, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.manager = manager;
        this.characteristic = characteristic;
        this.value = value;
    }

    /** with(callback): enabling notifications hands it no data. */
    public v0_2 F(br.a_2 callback) {
        return this;
    }

    /** with(DataSentCallback): told the bytes once the write has gone out. */
    public v0_2 I(ar.c_2 callback) {
        this.sentCallback = callback;
        return this;
    }

    /** enqueue */
    public void h() {
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt gatt = manager.gatt();
                if (gatt == null || characteristic == null) {
                    return;
                }
                if (value == null) {
                    gatt.setCharacteristicNotification(characteristic, true);
                    return;
                }
                int status = gatt.writeCharacteristic(characteristic, value,
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                if (status == BluetoothStatusCodes.SUCCESS && sentCallback != null) {
                    sentCallback.a(manager.getBluetoothDevice(), new cr.a_2(value));
                }
            }
        });
    }
}
