package transit.ble;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface PacketListener {

    /**
     * Called when packet data received from a Bluetooth device.
     *
     * @param device The target device.
     * @param data   The data received.
     */
    void onPacket(@NonNull BluetoothDevice device, @NonNull byte[] data);

}
