package selteno.jbus.rest.predictions;

import selteno.jbus.rest.predictions.data.TransitAgencyMapFieldDataList;

import unnamed.RestService;

/**
 * Lists the regions, using a GET with no request body.
 */
public interface AvailabilityRest extends RestService {

    TransitAgencyMapFieldDataList listAvailableRegions();

}
