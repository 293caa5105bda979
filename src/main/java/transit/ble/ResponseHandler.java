/*
 * Adapts two callback interfaces to ChunkListener: both a and b send a response whose d() equals 1
 * to onChunk with its c() bytes, and any other response to c.
 */
package transit.ble;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public abstract class ResponseHandler implements br.a_2, ar.c_2, ChunkListener {


    @Override
    public void a(@NonNull final BluetoothDevice device,
                  @NonNull final cr.a_2 response) {
        if (response.d() != 1) {
            c(device, response);
        } else {
            onChunk(device, response.c());
        }
    }

    @Override
    public void b(@NonNull final BluetoothDevice device,
                  @NonNull final cr.a_2 response) {
        if (response.d() != 1) {
            c(device, response);
        } else {
            onChunk(device, response.c());
        }
    }

}
