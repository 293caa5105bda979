/*
 * Declares vehicle calls: predictions for one vehicle on a service, and all vehicles on a service.
 */
package selteno.jbus.rest.vehicles;

import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.vehicles.data.VehiclePredictions;

import java.util.List;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface VehiclesRest extends RestClientErrorHandling {
    public VehiclePredictions getPredictions(Long serviceId, String plate);

    public List<VehicleData> getVehiclesService(Long serviceId);
}
