package selteno.jbus.rest.notification.data;

import selteno.jbus.rest.user.UserData;

/**
 * A user's report (about a stop, a service, a vehicle or the trip) sent to the server. Ids are
 * sent as text. Fields the report does not concern stay null, e.g. lat and lng without a location
 * fix.
 */
public class NotificationData {

    private UserData user;
    private String type;
    private String typeDetail;
    private String text;
    private Double lat;
    private Double lng;
    private long createdAt;
    private Long transitAgencyM3p;
    private String locale;
    private String address;
    private String neighborhood;
    private String vehiclePlate;
    private String vehiclePrefix;
    private String stopId;
    private String routeId;
    private String routeName;
    private String serviceId;
    private String serviceName;
    private String serviceDirection;
    private Long companyId;
    private String gcm;

    public UserData getUser() {
        return user;
    }

    public void setUser(UserData user) {
        this.user = user;
    }

    /**
     * What is reported, e.g. a NotificationType value; for security reports the detail chosen.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    /**
     * The user's own words.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * Time of the report in milliseconds.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Id of the transit agency the user is in.
     */
    public Long getTransitAgencyM3p() {
        return transitAgencyM3p;
    }

    public void setTransitAgencyM3p(Long transitAgencyM3p) {
        this.transitAgencyM3p = transitAgencyM3p;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public String getVehiclePrefix() {
        return vehiclePrefix;
    }

    public void setVehiclePrefix(String vehiclePrefix) {
        this.vehiclePrefix = vehiclePrefix;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDirection() {
        return serviceDirection;
    }

    public void setServiceDirection(String serviceDirection) {
        this.serviceDirection = serviceDirection;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Push registration id, so the answer can reach this device.
     */
    public String getGcm() {
        return gcm;
    }

    public void setGcm(String gcm) {
        this.gcm = gcm;
    }
}
