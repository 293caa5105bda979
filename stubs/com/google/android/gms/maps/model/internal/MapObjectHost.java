/*
 * Stand-in plumbing (no counterpart in the public Maps API): lets the stand-in Marker and Polyline
 * reach the stand-in GoogleMap that holds them, which lives in another package.
 */
package com.google.android.gms.maps.model.internal;

import com.google.android.gms.maps.model.Marker;

public interface MapObjectHost {

    void removeMarker(Marker marker);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
