/*
 * Stand-in for the BLE library's ConnectRequest (package zq, obfuscated, not served here); see b_2.
 */
package zq;

import android.bluetooth.BluetoothDevice;

public class ConnectRequest {

    private final b_2 manager;
    private final BluetoothDevice device;
    private boolean autoConnect;

    ConnectRequest(b_2 manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    /** retry(count, delay): the stand-in's connectGatt does not fail in a way worth retrying. */
    public ConnectRequest F(int count, int delay) {
        return this;
    }

    /** useAutoConnect */
    public ConnectRequest I(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    /** enqueue */
    public void h() {
        manager.enqueue(new Runnable() {
            @Override
            public void run() {
                manager.doConnect(device, autoConnect);
            }
        });
    }
}
