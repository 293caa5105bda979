/*
 * Tells whether a service's predictions are arrivals or departures; ServiceData.compareTo sorts
 * ARRIVAL after DEPARTURE.
 */
package selteno.jbus.rest.predictions.data;

public enum ServicePredictionType {
    ARRIVAL,
    DEPARTURE;

}
