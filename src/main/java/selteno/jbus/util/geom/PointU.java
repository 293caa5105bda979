package selteno.jbus.util.geom;

/**
 * Builds points from map coordinates given in the usual latitude, longitude order.
 */
public final class PointU {

    private PointU() {
    }

    /**
     * The latitude becomes y and the longitude x.
     */
    public static Point point(double latitude, double longitude) {
        return new Point(longitude, latitude);
    }
}
