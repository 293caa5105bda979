package geofence;

/**
 * A geofence region with the transition that triggered it, as GeofenceBroadcastReceiver hands it to
 * its listener: id, radius in metres, centre, event, expiry (ms, 0 = none), loitering delay (ms) and
 * notification responsiveness (ms).
 */
public final class GeoRegion {

    private final String id;
    private final float radius;
    private final double latitude;
    private final double longitude;
    private final Event event;
    private final long expirationDuration;
    private final int loiteringDelay;
    private final int notificationResponsiveness;

    public GeoRegion(String id, float radius, double latitude, double longitude, Event event,
            long expirationDuration, int loiteringDelay, int notificationResponsiveness) {
        this.id = id;
        this.radius = radius;
        this.latitude = latitude;
        this.longitude = longitude;
        this.event = event;
        this.expirationDuration = expirationDuration;
        this.loiteringDelay = loiteringDelay;
        this.notificationResponsiveness = notificationResponsiveness;
    }

    @Override
    public String toString() {
        return "GeoRegion(id=" + id + ", radius=" + radius + ", latitude=" + latitude + ", longitude=" + longitude
                + ", event=" + event + ", expirationDuration=" + expirationDuration + ", loiteringDelay="
                + loiteringDelay + ", notificationResponsiveness=" + notificationResponsiveness + ")";
    }
}
