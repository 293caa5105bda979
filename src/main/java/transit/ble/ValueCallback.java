/*
 * Adapts callback b to PacketListener, passing response.c() bytes straight to onPacket with no
 * status check.
 */
package transit.ble;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public abstract class ValueCallback implements br.a_2, PacketListener {

    @Override
    public void b(@NonNull final BluetoothDevice device,
            @NonNull final cr.a_2 response) {
        onPacket(device, response.c());
    }
}
