package selteno.jbus.util.geom;

import java.io.Serializable;

/**
 * Axis-aligned rectangle between two corner points. The corners are kept as given; normalize()
 * returns the copy whose head is the lower-left corner (smallest x and y) and whose tail is the
 * upper-right one (largest x and y).
 */
public class Rectangle implements Serializable {

    protected Point head;
    protected Point tail;

    public Rectangle(Point head, Point tail) {
        this.head = head;
        this.tail = tail;
    }

    public Point head() {
        return head;
    }

    public Point tail() {
        return tail;
    }

    /**
     * True when the rectangle has no area, i.e. both corners share an x or a y. The initial
     * viewport rect(0, 0, 0, 0) is empty.
     */
    public boolean isEmpty() {
        return head.x() == tail.x() || head.y() == tail.y();
    }

    /**
     * Swapped corners are put in order, e.g. head (5, 1) and tail (2, 3) give head (2, 1) and
     * tail (5, 3). A new rectangle is returned and this one is left as it is.
     */
    public Rectangle normalize() {
        return new Rectangle(new Point(Math.min(head.x(), tail.x()), Math.min(head.y(), tail.y())),
                new Point(Math.max(head.x(), tail.x()), Math.max(head.y(), tail.y())));
    }
}
