/*
 * Declares the stop lookups: one stop with its messages, stops on a service, stops with messages
 * inside a map viewport, and a combined text search over services and stops. Extending
 * RestClientSupport lets callers read or replace the underlying RestTemplate.
 */
package selteno.jbus.rest.stops;

import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.stops.data.SearchServicesAndStopsData;
import selteno.jbus.rest.stops.data.StopData;

import java.util.List;

import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientSupport;

public interface StopsRest extends RestClientErrorHandling, RestClientSupport {

    MessageResult<StopData> getStopDataAndMessages(Long stop);

    List<StopData> findBusStopsByService(Long service);

    /**
     * The viewport is given by its north-east and south-west corners as latitude and longitude
     * pairs.
     */
    MessageResult<List<StopData>> findBusStopsAndMessageByViewport(double neLat, double neLng, double swLat, double swLng);

    SearchServicesAndStopsData searchServicesAndPoints(String query, String agencyId, double lat, double lng);
}
