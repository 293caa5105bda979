/*
 * Describes one transit service at a stop: route codes and mnemonics, colours, vehicle counts, its
 * vehicles and messages. compareTo orders services by prediction type, then by the prediction of
 * the first vehicle, then by route code, using a shared sentinel when a service has no vehicles.
 * cloneOf makes a partial copy carrying only identifying fields.
 */
package selteno.jbus.rest.predictions.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceData implements Serializable, Comparable<ServiceData> {

    /**
     * Sentinel with the largest possible prediction, standing in for a missing first vehicle, so a
     * service without vehicles sorts after one whose first vehicle has a non-negative prediction.
     */
    private static final VehicleData FAR_VEHICLE = VehicleData.farVehicle();

    private long serviceId;
    private long userId;
    private long id;
    private String serviceMnemonic;
    private String routeCode;
    private String routeMnemonic;
    private String bgcolor;
    private String fgcolor;
    private int scheduledVehicles;
    private int activeVehicles;
    private long companyId;
    private List<VehicleData> vehicles = new ArrayList<>();
    private List<MessageData> messages = new ArrayList<>();
    private ServicePredictionType predictionType;

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteMnemonic() {
        return routeMnemonic;
    }

    public void setRouteMnemonic(String routeMnemonic) {
        this.routeMnemonic = routeMnemonic;
    }

    public String getServiceMnemonic() {
        return serviceMnemonic;
    }

    public void setServiceMnemonic(String serviceMnemonic) {
        this.serviceMnemonic = serviceMnemonic;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public int getScheduledVehicles() {
        return scheduledVehicles;
    }

    public int getActiveVehicles() {
        return activeVehicles;
    }

    public long getId() {
        return id;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public List<VehicleData> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehicleData> vehicles) {
        this.vehicles = vehicles;
    }

    public List<MessageData> getMessages() {
        return messages;
    }

    public ServicePredictionType getPredictionType() {
        return predictionType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPredictionType(ServicePredictionType predictionType) {
        this.predictionType = predictionType;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public String getFgcolor() {
        return fgcolor;
    }

    @Override
    public int compareTo(ServiceData another) {
        // Differing types decide alone: an ARRIVAL service returns 1 and sorts after a DEPARTURE
        // one, and any other type on this side returns -1.
        if (getPredictionType() != another.getPredictionType()) {
            return getPredictionType() == ServicePredictionType.ARRIVAL ? 1 : -1;
        } else {
            // Only index 0 of each list is compared; first predictions 3 and 8 give a negative
            // result so this service comes first, and two services without vehicles tie and fall
            // to route code.
            VehicleData thisVehicle = vehicles.isEmpty() ? FAR_VEHICLE : vehicles.get(0);
            VehicleData thatVehicle = another.vehicles.isEmpty() ? FAR_VEHICLE : another.vehicles.get(0);
            int result = thisVehicle.compareTo(thatVehicle);
            return result == 0 ? routeCode.compareTo(another.routeCode) : result;
        }
    }

    /**
     * Copies company id, route code and mnemonic, service id and service mnemonic only; the clone
     * keeps empty vehicle and message lists, zero ids and counts, and null colours and prediction
     * type.
     */
    public static ServiceData cloneOf(ServiceData another) {
        ServiceData clone = new ServiceData();
        clone.setCompanyId(another.getCompanyId());
        clone.setRouteCode(another.getRouteCode());
        clone.setRouteMnemonic(another.getRouteMnemonic());
        clone.setServiceId(another.getServiceId());
        clone.setServiceMnemonic(another.getServiceMnemonic());
        return clone;
    }
}
