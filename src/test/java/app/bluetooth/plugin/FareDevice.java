package app.bluetooth.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.shadows.ShadowBluetoothDevice;

import transit.ble.BleTransactionManager;

/**
 * Stand-in for the BLE fare device, on Robolectric's Bluetooth simulation: it advertises under the
 * name "[ABT]" + its 16-digit serial, offers the fare service (a write and a notify characteristic)
 * unless told not to, keeps what the app writes to it, and answers with the packet the run sets, sent
 * as the device frames it: 06 06, the packet in chunks of up to 20 bytes, 05 05 05.
 */
public final class FareDevice {

    public final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    public FareDevice(String address, String serial, boolean offersFareService) {
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName("[ABT]" + serial);
        shadowOf(device).setGattConnectionInterceptor(newGatt -> {
            gatt = newGatt;
            if (offersFareService) {
                BluetoothGattService service = new BluetoothGattService(BleTransactionManager.SERVICE_UUID,
                        BluetoothGattService.SERVICE_TYPE_PRIMARY);
                notify = new BluetoothGattCharacteristic(BleTransactionManager.NOTIFY_CHARACTERISTIC_UUID,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ
                                | BluetoothGattCharacteristic.PROPERTY_WRITE,
                        BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                service.addCharacteristic(notify);
                service.addCharacteristic(new BluetoothGattCharacteristic(BleTransactionManager.WRITE_CHARACTERISTIC_UUID,
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
                shadowOf(newGatt).addDiscoverableService(service);
            }
        });
    }

    /** Comes into range: every running scan sees its advertisement at the given signal strength. */
    public void advertise(int rssi) {
        for (ScanCallback callback : new ArrayList<>(
                shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, rssi, 0L));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app holds a GATT connection to the device that it has not closed. */
    public boolean connected() {
        return gatt != null && !shadowOf(gatt).isClosed();
    }

    /** The last packet the app wrote to the device. */
    public byte[] written() {
        return gatt == null ? null : shadowOf(gatt).getLatestWrittenBytes();
    }

    /** Sends the packet to the app as the device frames it. */
    public void answer(int... bytes) {
        byte[] packet = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            packet[i] = (byte) bytes[i];
        }
        send(new byte[] {6, 6});
        for (int from = 0; from < packet.length; from += 20) {
            send(Arrays.copyOfRange(packet, from, Math.min(packet.length, from + 20)));
        }
        send(new byte[] {5, 5, 5});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(byte[] value) {
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, value);
    }
}
