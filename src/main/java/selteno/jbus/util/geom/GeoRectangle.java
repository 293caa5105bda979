package selteno.jbus.util.geom;

/**
 * Geographic rectangle as read from JSON: top and bottom are latitudes, left and right are
 * longitudes, in degrees. The sides may come swapped (top below bottom); normalize() puts them in
 * order. As a Rectangle, head is (left, bottom) and tail is (right, top).
 */
public class GeoRectangle extends Rectangle implements Cloneable {

    /**
     * All four sides start at 0, so the rectangle is empty until they are set.
     */
    public GeoRectangle() {
        super(new Point(0.0, 0.0), new Point(0.0, 0.0));
    }

    /**
     * Takes the corners of another rectangle. Points are immutable, so they are shared.
     */
    public GeoRectangle(Rectangle rectangle) {
        super(rectangle.head(), rectangle.tail());
    }

    public void setTop(double top) {
        tail = new Point(tail.x(), top);
    }

    public void setBottom(double bottom) {
        head = new Point(head.x(), bottom);
    }

    public void setLeft(double left) {
        head = new Point(left, head.y());
    }

    public void setRight(double right) {
        tail = new Point(right, tail.y());
    }

    /**
     * Setting a side of the clone leaves this rectangle unchanged, since each setter replaces a
     * corner instead of changing it.
     */
    @Override
    public GeoRectangle clone() {
        return new GeoRectangle(this);
    }
}
