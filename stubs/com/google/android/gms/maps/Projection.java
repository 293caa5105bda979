/*
 * Stand-in for Google Maps' Projection (play-services-maps is not served here): getVisibleRegion
 * gives the bounds a view of the stand-in map's size would show, with the Web Mercator world of
 * 256 dp tiles taken at the camera of the moment (target at the centre of the view, zoom; tilt and
 * bearing are ignored).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    /** Web Mercator stops short of the poles. */
    static final double MAX_LATITUDE = 85.05112877980659;

    private final double worldSize;
    private final double left;
    private final double top;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.worldSize = worldSize(camera.zoom, density);
        this.left = lngToX(camera.target.longitude, worldSize) - width / 2.0;
        this.top = latToY(camera.target.latitude, worldSize) - height / 2.0;
    }

    public VisibleRegion getVisibleRegion() {
        double north = yToLat(Math.max(0.0, top), worldSize);
        double south = yToLat(Math.min(worldSize, top + height), worldSize);
        double west;
        double east;
        if (width >= worldSize) {
            // The whole world is in view: 180 itself would wrap to -180.
            west = -180.0;
            east = 179.99999999;
        } else {
            west = xToLng(left, worldSize);
            east = xToLng(left + width, worldSize);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    static double lngToX(double lng, double worldSize) {
        return (lng + 180.0) / 360.0 * worldSize;
    }

    static double xToLng(double x, double worldSize) {
        return x / worldSize * 360.0 - 180.0;
    }

    static double latToY(double lat, double worldSize) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
    }

    static double yToLat(double y, double worldSize) {
        double n = Math.PI * (1.0 - 2.0 * y / worldSize);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
