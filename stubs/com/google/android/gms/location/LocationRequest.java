/*
 * Stand-in for Play services location's LocationRequest (play-services-location is not served
 * here): priority and intervals, set with the older setters, with the real defaults.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = Priority.PRIORITY_BALANCED_POWER_ACCURACY;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long intervalMillis = 3600000L;
    private long minUpdateIntervalMillis = 600000L;
    private boolean explicitFastestInterval;

    /** @deprecated as in the real library: use the Builder. */
    @Deprecated
    public LocationRequest() {
    }

    @Deprecated
    public LocationRequest setPriority(int priority) {
        checkPriority(priority);
        this.priority = priority;
        return this;
    }

    @Deprecated
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("intervalMillis must be greater than or equal to 0");
        }
        // The fastest interval follows the interval until it is set apart, as in the library.
        if (!explicitFastestInterval) {
            minUpdateIntervalMillis = millis / 6;
        }
        this.intervalMillis = millis;
        return this;
    }

    @Deprecated
    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("illegal fastest interval: " + millis);
        }
        this.minUpdateIntervalMillis = millis;
        this.explicitFastestInterval = true;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }

    private static void checkPriority(int priority) {
        if (priority != Priority.PRIORITY_HIGH_ACCURACY && priority != Priority.PRIORITY_BALANCED_POWER_ACCURACY
                && priority != Priority.PRIORITY_LOW_POWER && priority != Priority.PRIORITY_PASSIVE) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }

    @Override
    public String toString() {
        return "Request[priority=" + priority + ", interval=" + intervalMillis + "ms, fastest="
                + minUpdateIntervalMillis + "ms]";
    }
}
