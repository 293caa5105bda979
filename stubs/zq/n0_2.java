/*
 * Stand-in for the BLE library's ConnectionPriorityRequest (package zq, obfuscated, not served
 * here); see b_2.
 */
package zq;

import android.bluetooth.BluetoothGatt;

public class n0_2 {

    private final b_2 manager;
    private final int priority;

    n0_2(b_2 manager, int priority) {
        this.manager = manager;
        this.priority = priority;
    }

    /** enqueue */
    public void h() {
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt gatt = manager.gatt();
                if (gatt != null) {
                    gatt.requestConnectionPriority(priority);
                }
            }
        });
    }
}
