/*
 * Extends message data with an id, a severity kind and geographic regions, and decides whether the
 * message applies to a point or overlaps a rectangle. Both checks hand geometry to the shared
 * GpsContext.INSTANCE and treat an empty region list as covering everything; clone copies each
 * region so the copy can be changed independently.
 */
package selteno.jbus.rest.message.dto;

import selteno.jbus.rest.predictions.data.MessageData;
import selteno.jbus.util.geom.GeoRectangle;
import selteno.jbus.util.geom.GpsContext;
import selteno.jbus.util.geom.Point;
import selteno.jbus.util.geom.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class MessageItem extends MessageData {

    private Long id;
    private MessageKind kind;
    private List<GeoRectangle> regions;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MessageKind getKind() {
        return kind;
    }

    public void setKind(MessageKind kind) {
        this.kind = kind;
    }

    public List<GeoRectangle> getRegions() {
        return regions;
    }

    public void setRegions(List<GeoRectangle> regions) {
        this.regions = regions;
    }

    @Override
    public MessageItem clone() {
        // Regions are cloned one by one so edits to the copy's list or rectangles leave this
        // message untouched; when regions is null the copy keeps what super.clone produced.
        MessageItem newMessage = (MessageItem) super.clone();
        if (regions != null) {
            newMessage.regions = new ArrayList<>(regions.size());
            for (GeoRectangle r : regions) {
                newMessage.regions.add(r.clone());
            }
        }
        return newMessage;
    }

    // A message without regions applies everywhere
    public boolean contains(Point p) {
        // Returns on the first region containing p: with regions A and B and p only inside B, A
        // fails, B succeeds and the result is true, while p outside both gives false.
        if (!getRegions().isEmpty()) {
            for (Rectangle r : getRegions()) {
                if (GpsContext.INSTANCE.contains(r, p)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public boolean intersects(Rectangle rectangle) {
        // Same rule as contains: the first overlapping region wins, none gives false, an empty
        // list gives true.
        if (!getRegions().isEmpty()) {
            for (Rectangle r : getRegions()) {
                if (GpsContext.INSTANCE.intersects(rectangle, r)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


}
