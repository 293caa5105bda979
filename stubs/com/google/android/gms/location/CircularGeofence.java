/*
 * Stand-in plumbing (no counterpart in the public API): the Geofence that Geofence.Builder builds,
 * and its form in the extras of a geofence transition intent.
 */
package com.google.android.gms.location;

import android.os.Bundle;

final class CircularGeofence implements Geofence {

    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int transitionTypes;
    private final long expirationTime;
    private final int loiteringDelay;

    CircularGeofence(String requestId, double latitude, double longitude, float radius, int transitionTypes,
            long expirationTime, int loiteringDelay) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.expirationTime = expirationTime;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public int getTransitionTypes() {
        return transitionTypes;
    }

    @Override
    public long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public int getLoiteringDelay() {
        return loiteringDelay;
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("requestId", requestId);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putFloat("radius", radius);
        bundle.putInt("transitionTypes", transitionTypes);
        bundle.putLong("expirationTime", expirationTime);
        bundle.putInt("loiteringDelay", loiteringDelay);
        return bundle;
    }

    static CircularGeofence fromBundle(Bundle bundle) {
        return new CircularGeofence(bundle.getString("requestId"), bundle.getDouble("latitude"),
                bundle.getDouble("longitude"), bundle.getFloat("radius"), bundle.getInt("transitionTypes"),
                bundle.getLong("expirationTime", NEVER_EXPIRE), bundle.getInt("loiteringDelay"));
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " CIRCLE " + latitude + ", " + longitude + " " + radius
                + "m, transitions=" + transitionTypes + "]";
    }
}
