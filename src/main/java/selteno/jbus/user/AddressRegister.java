/*
 * Describes one saved home or work address: a name, a stored coordinate, and optionally a chosen
 * stop with its services. When the stop has a location, that location overrides the stored
 * coordinate.
 */
package selteno.jbus.user;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressRegister implements Serializable {

    public static enum AddressType { Home, Work }
    private AddressType type;
    private long id;
    private String addressName;
    private double lat;
    private double lng;
    private StopData stopData;
    private List<ServiceData> serviceDataList;

    /**
     * Leaves addressName, serviceDataList and type unset; getAddressName covers the null name.
     */
    public AddressRegister() {
    }

    /**
     * Starts with an empty name and an empty service list, so emptiness can be tested without null
     * checks.
     */
    public AddressRegister(AddressType type) {
        this.addressName = "";
        this.serviceDataList = new ArrayList<>();
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddressName() {
        // Replaces a null name with the empty string on read, so this getter never returns null.
        if(addressName == null) {
            addressName = "";
        }
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    // Usa a localização da parada, quando houver
    public double getLatitude() {
        return this.stopData != null && this.stopData.getLocation() != null  ? this.stopData.getLocation().getLat() : this.lat;
    }

    public void setLatitude(double lat) {
        this.lat = lat;
    }

    /**
     * Same fallback as getLatitude. While a stop with a location is set, the setters only change
     * the hidden fallback value.
     */
    public double getLongitude() {
        return this.stopData != null && this.stopData.getLocation() != null  ? this.stopData.getLocation().getLng() : this.lng;
    }

    public void setLongitude(double lng) {
        this.lng = lng;
    }

    public StopData getStopData() {
        return stopData;
    }

    public List<ServiceData> getServiceDataList() {
        return serviceDataList;
    }

    public void setStopData(StopData stopData) {
        this.stopData = stopData;
    }

    public void setServiceDataList(List<ServiceData> serviceDataList) {
        this.serviceDataList = serviceDataList;
    }
}
