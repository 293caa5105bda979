/*
 * Stand-in for the BLE library's BleManager (package zq, obfuscated, not served here), over the
 * platform's android.bluetooth GATT API (in a Robolectric run, Robolectric's Bluetooth simulation is
 * that API and plays the fare device). Like the library, every request runs in order on the main
 * thread after enqueue (h()), and the manager's state changes go to onStateChanged:
 * connect -> CONNECTING, connectGatt, discoverServices -> the gatt callback's j1 (isRequiredServiceSupported)
 * decides: false -> disconnected (not supported); true -> INITIALIZING, G0 (initialize) queues its
 * requests, then READY. Notifications and indications reach the callback set with n/o (setNotificationCallback,
 * setIndicationCallback) for that characteristic; disconnect -> DISCONNECTING, then disconnected.
 * Member names are the obfuscated ones the app calls; each says the library name it stands for.
 */
package zq;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class b_2 {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<UUID, br.a_2> valueCallbacks = new HashMap<>();
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private b_3 gattCallback;

    public b_2(Context context) {
        this.context = context;
    }

    /** getContext */
    public final Context d() {
        return context;
    }

    /** getGattCallback: made once per connection. */
    protected abstract b_3 e();

    /** log */
    public void g(int priority, String message) {
        Log.println(priority, "BleManager", message);
    }

    /** Told every state change (the LiveData manager publishes them). */
    protected void onStateChanged(fr.b_2 state) {
    }

    public final BluetoothDevice getBluetoothDevice() {
        return device;
    }

    /** connect */
    public final ConnectRequest a(BluetoothDevice device) {
        return new ConnectRequest(this, device);
    }

    /** disconnect */
    public final DisconnectRequest b() {
        return new DisconnectRequest(this);
    }

    /** readCharacteristic, without a callback */
    public final s1_2 c(BluetoothGattCharacteristic characteristic) {
        return new s1_2(this, characteristic);
    }

    /** enableNotifications */
    public final v0_2 j(BluetoothGattCharacteristic characteristic) {
        return new v0_2(this, characteristic, null);
    }

    /** requestConnectionPriority */
    public final n0_2 k(int priority) {
        return new n0_2(this, priority);
    }

    /** setNotificationCallback */
    public final n1_2 n(BluetoothGattCharacteristic characteristic) {
        return new n1_2(this, characteristic);
    }

    /** setIndicationCallback */
    public final n1_2 o(BluetoothGattCharacteristic characteristic) {
        return new n1_2(this, characteristic);
    }

    /** writeCharacteristic */
    public final v0_2 r(BluetoothGattCharacteristic characteristic, byte[] value) {
        return new v0_2(this, characteristic, value);
    }

    final void enqueue(Runnable request) {
        handler.post(request);
    }

    final void setValueCallback(BluetoothGattCharacteristic characteristic, br.a_2 callback) {
        if (characteristic != null) {
            valueCallbacks.put(characteristic.getUuid(), callback);
        }
    }

    final BluetoothGatt gatt() {
        return gatt;
    }

    private void state(fr.b_2 state) {
        g(Log.INFO, "State: " + state);
        onStateChanged(state);
    }

    final void doConnect(BluetoothDevice target, boolean autoConnect) {
        if (gatt != null) {
            return;
        }
        device = target;
        state(fr.b_2.CONNECTING);
        gatt = target.connectGatt(context, autoConnect, platformCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            closed(fr.b_2.b_3.REASON_TIMEOUT);
            return;
        }
        if (!gatt.discoverServices()) {
            // a device that offers no services: the discovery finds nothing
            final BluetoothGatt found = gatt;
            enqueue(new Runnable() {
                @Override
                public void run() {
                    servicesDiscovered(found);
                }
            });
        }
    }

    final void doDisconnect() {
        if (gatt == null) {
            return;
        }
        state(fr.b_2.DISCONNECTING);
        gatt.disconnect();
        closed(fr.b_2.b_3.REASON_SUCCESS);
    }

    private void closed(int reason) {
        if (gatt != null) {
            gatt.close();
        }
        gatt = null;
        valueCallbacks.clear();
        if (gattCallback != null) {
            gattCallback.M1();
            gattCallback = null;
        }
        state(new fr.b_2.b_3(reason));
    }

    private void servicesDiscovered(BluetoothGatt discovered) {
        if (discovered != gatt) {
            return;
        }
        gattCallback = e();
        if (!gattCallback.j1(discovered)) {
            discovered.disconnect();
            closed(fr.b_2.b_3.REASON_NOT_SUPPORTED);
            return;
        }
        state(fr.b_2.INITIALIZING);
        gattCallback.G0();
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (gatt != null) {
                    state(fr.b_2.READY);
                }
            }
        });
    }

    private void valueChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        br.a_2 callback = valueCallbacks.get(characteristic.getUuid());
        if (callback != null && device != null) {
            callback.b(device, new cr.a_2(value));
        }
    }

    private final BluetoothGattCallback platformCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (g == gatt) {
                            closed(fr.b_2.b_3.REASON_LINK_LOSS);
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    servicesDiscovered(g);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic,
                final byte[] value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    valueChanged(characteristic, value);
                }
            });
        }
    };

    /** BleManagerGattCallback: the app's side of a connection. */
    public abstract static class b_3 {

        /** isRequiredServiceSupported */
        public abstract boolean j1(BluetoothGatt gatt);

        /** initialize: queue the requests a new connection needs. */
        public void G0() {
        }

        /** onServicesInvalidated: the connection has ended. */
        public abstract void M1();
    }
}
