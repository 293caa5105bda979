/*
 * Takes each broadcast that has a context and an action and stamps it with the current time. It
 * then hands it to a BroadcastProcessingTask launched through CoroutineHost on the secondary
 * ServiceLocator instance, so onReceive does no processing itself.
 */
package app.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data2.CoroutineHost;
import app.data2.ServiceLocator;

public final class DeviceFoundReceiver extends BroadcastReceiver {

    public final BluetoothScanner owner;

    public DeviceFoundReceiver(BluetoothScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BluetoothScanner owner = this.owner;
        owner.getClass();
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        // A null context, intent or action ends here with nothing launched.
        if (context != null && action != null) {
            owner.state.getClass();
            long timestamp = Long.valueOf(System.currentTimeMillis()).longValue();
            // Only handle broadcasts received after the scan started
            if (timestamp >= BluetoothScanner.startTime) {
                // The comparison is inclusive: with startTime 1000, a stamp of 1000 launches the
                // task and 999 does not.
                CoroutineHost.launchOrDefault(ServiceLocator.getSecondaryInstance(), null, new BroadcastProcessingTask(owner, timestamp, action, context, intent, null), 3);
            }
        }
    }
}
