/*
 * Serializable bean for one bus stop: ids, a mnemonic, a location, a bearing, numeric kind and
 * route-type values, a user id, the services at the stop and an optional favourite name.
 */
package selteno.jbus.rest.stops.data;

import selteno.jbus.util.geom.GeoLocation;

import java.io.Serializable;
import java.util.List;

public class StopData implements Serializable {

    /**
     * The constants have ordinals 0 to 3. The kind field is a plain int and this class does no
     * mapping between it and the enum.
     */
    public enum StopKinds {
        NO_KIND, NORMAL, TERMINAL, BRT
    }

    private Long id;
    /**
     * There is no setter here, so it is only filled by code that writes the field directly.
     */
    private Long remoteId;
    private String mnemonic;
    private GeoLocation location;
    /**
     * Boxed, so null means no bearing was supplied.
     */
    private Integer bearing;
    /**
     * Stays 0 when not set or not present in the data.
     */
    private int kind;
    /**
     * Defaults to 1 rather than 0 when nothing sets it.
     */
    private int routeTypes = 1;
    private long userId;
    private List<StopServiceData> services;
    private String favoriteName;

    public Long getId() {
        return id;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(String mnemonic) {
        this.mnemonic = mnemonic;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public Integer getBearing() {
        return bearing;
    }

    public void setBearing(Integer bearing) {
        this.bearing = bearing;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<StopServiceData> getServices() {
        return services;
    }

    public int getRouteTypes() {
        return routeTypes;
    }

    public void setRouteTypes(int routeTypes) {
        this.routeTypes = routeTypes;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }
}
