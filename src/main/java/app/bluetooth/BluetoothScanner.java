/*
 * Holds the settings for one scan: context, timestamp, two l_2 collaborators and the requested
 * scan kinds, plus a result handler and a DeviceFoundReceiver built around this instance. The
 * constructor turns the requested kinds into an IntentFilter of broadcast actions. The static
 * startTime is shared with DeviceFoundReceiver, which drops broadcasts stamped earlier than it.
 */
package app.bluetooth;

import android.content.Context;
import android.content.IntentFilter;

import java.util.List;

import app.busroute.RepositoryProvider;
import app.busroute.SpecUpdateHandler;
import app.location3.ScanPermission;
import app.location3.ZeroArgSingleton;
import app.route.KeyedList;
import mn.l_2;

public final class BluetoothScanner {

    public final Context context;
    public final long timestamp;
    public final l_2 repository;
    public final l_2 settings;
    public final boolean scanning;
    public final List requestedTypes;
    public final CurrentTimeProvider state;
    public final ScanResultHandler resultHandler;
    public final DeviceFoundReceiver receiver;
    public final IntentFilter filter;
    public static volatile KeyedList instance = null;
    /**
     * Volatile so that a value written on one thread is seen by the receiver's onReceive on
     * another.
     */
    public static volatile long startTime;

    public BluetoothScanner(Context context, long timestamp, RepositoryProvider repository, SpecUpdateHandler settings, List requestedTypes) {
        this.context = context;
        this.timestamp = timestamp;
        this.repository = repository;
        this.settings = settings;
        this.scanning = false;
        this.requestedTypes = requestedTypes;
        state = CurrentTimeProvider.INSTANCE;
        resultHandler = new ScanResultHandler(this);
        receiver = new DeviceFoundReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Device discovery is added only when ScanPermission.instance is requested, and Wi-Fi scan
        // results only when ZeroArgSingleton.instance is; with neither, the filter lists no
        // actions.
        if (requestedTypes.contains(ScanPermission.instance)) {
            filter.addAction("android.bluetooth.device.action.FOUND");
        }
        if (requestedTypes.contains(ZeroArgSingleton.instance)) {
            filter.addAction("android.net.wifi.SCAN_RESULTS");
        }
        this.filter = filter;
    }
}
