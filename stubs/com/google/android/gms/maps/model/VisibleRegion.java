/*
 * Stand-in for Google Maps' VisibleRegion (play-services-maps is not served here): the four corners
 * of the visible map and the smallest bounds holding them.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
            LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public String toString() {
        return "VisibleRegion{nearLeft=" + nearLeft + ", nearRight=" + nearRight + ", farLeft="
                + farLeft + ", farRight=" + farRight + ", latLngBounds=" + latLngBounds + "}";
    }
}
