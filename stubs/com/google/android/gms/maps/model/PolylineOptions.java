/*
 * Stand-in for Google Maps' PolylineOptions (play-services-maps is not served here): the points and
 * style of a new Polyline; nothing is drawn, so they are not kept.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions add(LatLng point) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
