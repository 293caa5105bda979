package selteno.jbus.util.geom;

import java.io.Serializable;

/**
 * A latitude and longitude in degrees, as sent in the "location" field of a stop.
 */
public class GeoLocation implements Serializable {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
