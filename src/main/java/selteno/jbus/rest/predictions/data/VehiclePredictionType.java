/*
 * Lists the kinds a vehicle's prediction can have, message or schedule, returned by
 * VehicleData.getType.
 */
package selteno.jbus.rest.predictions.data;

public enum VehiclePredictionType {
    MESSAGE,
    SCHEDULE;

}
