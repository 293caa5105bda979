package geofence;

/** A geofence transition as GeofenceBroadcastReceiver reports it: entering or leaving the region. */
public enum Event {
    entry,
    exit
}
