/*
 * Holds the two result lists of a combined search, matching services and matching stops, so that
 * both can come back in one response body.
 */
package selteno.jbus.rest.stops.data;

import selteno.jbus.rest.predictions.data.ServiceData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchServicesAndStopsData implements Serializable {

    private List<ServiceData> services;
    private List<StopData> stops;

    /**
     * Both lists start empty, so the getters return non-null lists unless a setter or whatever
     * fills the object puts null in.
     */
    public SearchServicesAndStopsData() {
        services = new ArrayList<>();
        stops = new ArrayList<>();
    }


    public void setServices(List<ServiceData> services) {
        this.services = services;
    }

    public void setStops(List<StopData> stops) {
        this.stops = stops;
    }

    public List<ServiceData> getServices() {
        return services;
    }

    public List<StopData> getStops() {
        return stops;
    }
}
