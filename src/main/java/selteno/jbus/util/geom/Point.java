package selteno.jbus.util.geom;

import java.io.Serializable;

/**
 * Immutable point on the plane. For map positions x is the longitude and y the latitude, so
 * PointU.point(lat, lng) gives y() == lat and x() == lng.
 */
public class Point implements Serializable {

    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }
}
