/*
 * Stand-in for Google Maps' Marker (play-services-maps is not served here): keeps its position,
 * title and icon in memory; remove() and the info window calls go to the stand-in GoogleMap that
 * made it. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.model.internal.MapObjectHost;

public final class Marker {

    private final String id;
    private final MapObjectHost host;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean removed;

    /** Stand-in only: made by the stand-in GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions options, MapObjectHost host) {
        this.id = id;
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = latlng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Stand-in only: the icon last given (null means the default marker). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setVisible(boolean visible) {
        if (!visible && isInfoWindowShown()) {
            hideInfoWindow();
        }
    }

    public void showInfoWindow() {
        if (!removed) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        if (!removed) {
            host.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return !removed && host.isInfoWindowShown(this);
    }

    public void remove() {
        if (!removed) {
            host.removeMarker(this);
            removed = true;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id) && ((Marker) o).host == host;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Marker{" + id + " " + position + " title=" + title + "}";
    }
}
