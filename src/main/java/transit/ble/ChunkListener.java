package transit.ble;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface ChunkListener {

    /**
     * Called with the data reported for a Bluetooth device.
     *
     * @param device The target device.
     * @param data   The data reported.
     */
    void onChunk(@NonNull BluetoothDevice device, @NonNull byte[] data);

}
