/*
 * A map point of interest with position, display text and icon, which can be tested against a
 * visible map box.
 */
package selteno.jbus.rest.ads.dto;

import com.google.android.gms.maps.model.LatLng;

public class MapPOIData {
    public long id;
    
    public long activation;
    public long trigger;
    
    public String title;
    public String text;
    public String icon;

    public double lat;
    public double lng;

    public long poi;
    public boolean actions;
    
    public boolean inside(LatLng sw, LatLng ne) {
    	// Bounds are inclusive: with sw (45.0, 7.6) and ne (45.1, 7.7), a point at latitude 45.1
    	// counts as inside.
    	return sw.latitude <= lat && lat <= ne.latitude 
    		&& sw.longitude <= lng && lng <= ne.longitude;
    }
}
