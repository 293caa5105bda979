package selteno.jbus.util.geom;

/**
 * Spatial tests on latitude/longitude rectangles and points (x = longitude, y = latitude). Each
 * rectangle is normalized first, so swapped corners give the same answer. Edges count as inside:
 * a point on a side is contained and rectangles that share only a side intersect. Rectangles are
 * taken as they are on the plane; one crossing the 180th meridian is not split.
 */
public final class GpsContext {

    public static final GpsContext INSTANCE = new GpsContext();

    private GpsContext() {
    }

    public boolean contains(Rectangle rectangle, Point point) {
        Rectangle r = rectangle.normalize();
        return point.x() >= r.head().x() && point.x() <= r.tail().x()
                && point.y() >= r.head().y() && point.y() <= r.tail().y();
    }

    /**
     * For example the viewport (0,0)-(2,2) and the region (2,1)-(3,3) intersect along x = 2.
     */
    public boolean intersects(Rectangle first, Rectangle second) {
        Rectangle a = first.normalize();
        Rectangle b = second.normalize();
        return a.head().x() <= b.tail().x() && b.head().x() <= a.tail().x()
                && a.head().y() <= b.tail().y() && b.head().y() <= a.tail().y();
    }
}
