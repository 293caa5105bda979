/*
 * Stand-in for Google Maps' Projection (play-services-maps is not served here): converts between
 * screen pixels and LatLng with the Web Mercator world of 256 dp tiles, taken at the camera of the
 * moment (target at the centre of the view, zoom; tilt and bearing are ignored), for a view of the
 * stand-in map's size. getVisibleRegion gives the bounds the view would show.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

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

    public LatLng fromScreenLocation(Point point) {
        double x = left + point.x;
        double y = Math.max(0.0, Math.min(worldSize, top + point.y));
        return new LatLng(yToLat(y, worldSize), xToLng(x, worldSize));
    }

    public Point toScreenLocation(LatLng location) {
        double centerX = left + width / 2.0;
        double x = lngToX(location.longitude, worldSize);
        // The copy of the world nearest the centre of the view.
        while (x - centerX > worldSize / 2.0) {
            x -= worldSize;
        }
        while (centerX - x > worldSize / 2.0) {
            x += worldSize;
        }
        double y = latToY(location.latitude, worldSize);
        return new Point((int) Math.round(x - left), (int) Math.round(y - top));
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
        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        LatLngBounds bounds = new LatLngBounds(nearLeft, farRight);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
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
