package selteno.jbus.util.geom;

/**
 * Builds rectangles from map coordinates given in latitude, longitude order.
 */
public final class RectangleU {

    private RectangleU() {
    }

    /**
     * head is (minLatitude, minLongitude) and tail (maxLatitude, maxLongitude), both through
     * PointU.point. The corners are not reordered; call normalize() for that.
     */
    public static Rectangle rect(double minLatitude, double minLongitude, double maxLatitude,
            double maxLongitude) {
        return new Rectangle(PointU.point(minLatitude, minLongitude),
                PointU.point(maxLatitude, maxLongitude));
    }
}
