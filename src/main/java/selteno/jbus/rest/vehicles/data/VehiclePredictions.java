/*
 * Holds a vehicle's per-stop predictions and an age, and picks the stop the vehicle is expected to
 * reach next. The pick is made from a given route's stops.
 */
package selteno.jbus.rest.vehicles.data;

import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.stops.data.StopDataRoute;

import java.util.LinkedHashMap;
import java.util.List;

public class VehiclePredictions {
    /**
     * Subtracted from every prediction before comparison.
     */
    private int age;
    /**
     * Keyed by stop id. A key may match either a stop's local id or its remote id.
     */
    private LinkedHashMap<Long, Integer> predictions;

    public VehiclePredictions() {
        this.predictions = new LinkedHashMap<Long, Integer>();
    }

    public int getAge() {
        return age;
    }

    public LinkedHashMap<Long, Integer> getPredictions() {
        return predictions;
    }

    // retorna a proxima parada do veículo a partir deste ponto
    public StopDataRoute getVehicleStop(List<StopDataRoute> stops) {
        // Defaults to the first stop when no prediction qualifies, and to null for an empty list.
        StopDataRoute vehicleNextStop = stops.size() > 0 ? stops.get(0) : null;
        int leastTime = Integer.MAX_VALUE;
        for (StopDataRoute stop : stops) {
            StopData stopData = stop.getStopData();
            // The remote id is tried only when the local id has no entry.
            if (predictions.containsKey(stopData.getId())) {
                int tmpTime = predictions.get(stopData.getId()) - this.age;
                // The value must be strictly positive, and ties keep the earlier stop. For
                // example, with age 30 and predictions {5:20, 7:90, 9:60}, stop 5 gives -10 and is
                // skipped, stop 7 gives 60, and stop 9 gives 30, so stop 9 is returned.
                if (tmpTime > 0 && tmpTime < leastTime) {
                    leastTime = tmpTime;
                    vehicleNextStop = stop;
                }
            }
            else if (stopData.getRemoteId() != null && predictions.containsKey(stopData.getRemoteId())) {
                int remoteTmpTime = predictions.get(stopData.getRemoteId()) - this.age;
                if (remoteTmpTime > 0 && remoteTmpTime < leastTime) {
                    leastTime = remoteTmpTime;
                    vehicleNextStop = stop;
                }
            }
        }

        return  vehicleNextStop;
    }
}
