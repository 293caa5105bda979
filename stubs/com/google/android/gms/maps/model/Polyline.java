/*
 * Stand-in for Google Maps' Polyline (play-services-maps is not served here): keeps its points and
 * style in memory; remove() takes it off the stand-in GoogleMap. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.MapObjectHost;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final String id;
    private final MapObjectHost host;
    private List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private boolean visible;
    private boolean geodesic;
    private boolean clickable;
    private Object tag;

    /** Stand-in only: made by the stand-in GoogleMap.addPolyline. */
    public Polyline(String id, PolylineOptions options, MapObjectHost host) {
        this.id = id;
        this.host = host;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
        this.geodesic = options.isGeodesic();
        this.clickable = options.isClickable();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        host.removePolyline(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Polyline && ((Polyline) o).id.equals(id) && ((Polyline) o).host == host;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
