/*
 * Stand-in for Play services location's LocationRequest (play-services-location is not served
 * here): priority, intervals, minimum distance, update count and duration, with both the older
 * setters and the newer Builder, and the real defaults.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    public static final int PRIORITY_LOW_POWER = Priority.PRIORITY_LOW_POWER;
    public static final int PRIORITY_NO_POWER = Priority.PRIORITY_PASSIVE;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long intervalMillis = 3600000L;
    private long minUpdateIntervalMillis = 600000L;
    private long maxUpdateDelayMillis = 0L;
    private long durationMillis = Long.MAX_VALUE;
    private int maxUpdates = Integer.MAX_VALUE;
    private float minUpdateDistanceMeters = 0.0f;
    private boolean waitForAccurateLocation;
    private boolean explicitFastestInterval;

    /** @deprecated as in the real library: use the Builder. */
    @Deprecated
    public LocationRequest() {
    }

    @Deprecated
    public static LocationRequest create() {
        return new LocationRequest();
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

    @Deprecated
    public LocationRequest setSmallestDisplacement(float meters) {
        if (meters < 0) {
            throw new IllegalArgumentException("invalid displacement: " + meters);
        }
        this.minUpdateDistanceMeters = meters;
        return this;
    }

    @Deprecated
    public LocationRequest setNumUpdates(int numUpdates) {
        if (numUpdates <= 0) {
            throw new IllegalArgumentException("invalid numUpdates: " + numUpdates);
        }
        this.maxUpdates = numUpdates;
        return this;
    }

    @Deprecated
    public LocationRequest setExpirationDuration(long millis) {
        this.durationMillis = millis <= 0 ? 1 : millis;
        return this;
    }

    @Deprecated
    public LocationRequest setMaxWaitTime(long millis) {
        this.maxUpdateDelayMillis = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    @Deprecated
    public long getInterval() {
        return intervalMillis;
    }

    @Deprecated
    public long getFastestInterval() {
        return minUpdateIntervalMillis;
    }

    @Deprecated
    public float getSmallestDisplacement() {
        return minUpdateDistanceMeters;
    }

    @Deprecated
    public int getNumUpdates() {
        return maxUpdates;
    }

    @Deprecated
    public long getMaxWaitTime() {
        return maxUpdateDelayMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis;
    }

    public float getMinUpdateDistanceMeters() {
        return minUpdateDistanceMeters;
    }

    public int getMaxUpdates() {
        return maxUpdates;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public long getMaxUpdateDelayMillis() {
        return maxUpdateDelayMillis;
    }

    public boolean isWaitForAccurateLocation() {
        return waitForAccurateLocation;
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
                + minUpdateIntervalMillis + "ms, minDistance=" + minUpdateDistanceMeters + "m, maxUpdates="
                + maxUpdates + ", duration=" + durationMillis + "ms]";
    }

    public static final class Builder {

        /** The minimum update interval follows the interval unless set. */
        public static final long IMPLICIT_MIN_UPDATE_INTERVAL = -1L;

        private int priority;
        private long intervalMillis;
        private long minUpdateIntervalMillis = IMPLICIT_MIN_UPDATE_INTERVAL;
        private long maxUpdateDelayMillis;
        private long durationMillis = Long.MAX_VALUE;
        private int maxUpdates = Integer.MAX_VALUE;
        private float minUpdateDistanceMeters;
        private boolean waitForAccurateLocation = true;

        public Builder(int priority, long intervalMillis) {
            checkPriority(priority);
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder(long intervalMillis) {
            this(Priority.PRIORITY_BALANCED_POWER_ACCURACY, intervalMillis);
        }

        public Builder(LocationRequest request) {
            this.priority = request.priority;
            this.intervalMillis = request.intervalMillis;
            this.minUpdateIntervalMillis = request.minUpdateIntervalMillis;
            this.maxUpdateDelayMillis = request.maxUpdateDelayMillis;
            this.durationMillis = request.durationMillis;
            this.maxUpdates = request.maxUpdates;
            this.minUpdateDistanceMeters = request.minUpdateDistanceMeters;
            this.waitForAccurateLocation = request.waitForAccurateLocation;
        }

        public Builder setPriority(int priority) {
            checkPriority(priority);
            this.priority = priority;
            return this;
        }

        public Builder setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float minUpdateDistanceMeters) {
            this.minUpdateDistanceMeters = minUpdateDistanceMeters;
            return this;
        }

        public Builder setMaxUpdateDelayMillis(long maxUpdateDelayMillis) {
            this.maxUpdateDelayMillis = maxUpdateDelayMillis;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            if (durationMillis <= 0) {
                throw new IllegalArgumentException("durationMillis must be greater than 0");
            }
            this.durationMillis = durationMillis;
            return this;
        }

        public Builder setMaxUpdates(int maxUpdates) {
            if (maxUpdates <= 0) {
                throw new IllegalArgumentException("maxUpdates must be greater than 0");
            }
            this.maxUpdates = maxUpdates;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            this.waitForAccurateLocation = waitForAccurateLocation;
            return this;
        }

        public LocationRequest build() {
            LocationRequest request = new LocationRequest();
            request.priority = priority;
            request.intervalMillis = intervalMillis;
            request.minUpdateIntervalMillis = minUpdateIntervalMillis == IMPLICIT_MIN_UPDATE_INTERVAL
                    ? intervalMillis : Math.min(minUpdateIntervalMillis, intervalMillis);
            request.maxUpdateDelayMillis = Math.max(maxUpdateDelayMillis, intervalMillis);
            request.durationMillis = durationMillis;
            request.maxUpdates = maxUpdates;
            request.minUpdateDistanceMeters = minUpdateDistanceMeters;
            request.waitForAccurateLocation = waitForAccurateLocation;
            request.explicitFastestInterval = true;
            return request;
        }
    }
}
