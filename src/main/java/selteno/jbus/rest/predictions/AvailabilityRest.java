/*
 * Declares the call that lists available agency regions; AvailabilityRest_ implements it with an
 * optional error handler.
 */
package selteno.jbus.rest.predictions;

import selteno.jbus.rest.predictions.data.TransitAgencyMapFieldDataList;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface AvailabilityRest extends RestClientErrorHandling {

    TransitAgencyMapFieldDataList listAvailableRegions();

}
