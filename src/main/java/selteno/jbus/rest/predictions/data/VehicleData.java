/*
 * Carries one vehicle's identity, position, bearing, features and prediction value. Vehicles order
 * by prediction alone, while equality and hash codes rest on the plate alone, so the two can
 * disagree; farVehicle builds a sentinel with maximal prediction and age for ServiceData's
 * ordering.
 */
package selteno.jbus.rest.predictions.data;

import java.io.Serializable;

public class VehicleData implements Serializable, Comparable<VehicleData> {

    private String plate;
    private String prefix;
    private long ts;
    private double lat;
    private double lng;
    private int bearing;
    private boolean wheelchair;
    private boolean climatized;
    private int prediction;
    private int age;
    private VehiclePredictionType type;

    public String getPlate() {
        return plate;
    }

    public String getPrefix() {
        return prefix;
    }

    public long getTs() {
        return ts;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getBearing() {
        return bearing;
    }

    public boolean isWheelchair() {
        return wheelchair;
    }

    public boolean isClimatized() {
        return climatized;
    }

    public int getPrediction() {
        return prediction;
    }

    public void setPrediction(int prediction) {
        this.prediction = prediction;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public VehiclePredictionType getType() {
        return type;
    }

    public String getId() {
        // The prefix wins when non-null and non-empty; an empty prefix with plate X gives X, and
        // toString reuses this id.
        return getPrefix() != null && !getPrefix().isEmpty() ? getPrefix() : getPlate();
    }

    @Override
    public int compareTo(VehicleData another) {
        // Plain difference of predictions: 3 against 8 gives -5, so the smaller prediction sorts
        // first.
        return prediction - another.prediction;
    }

    public static VehicleData farVehicle() {
        VehicleData vehicle = new VehicleData();
        vehicle.setPrediction(Integer.MAX_VALUE);
        vehicle.setAge(Integer.MAX_VALUE);
        return vehicle;
    }

    @Override
    public String toString() {
        return getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || VehicleData.class != o.getClass()) {
            return false;
        }
        VehicleData that = (VehicleData) o;
        // Only the plate counts, so vehicles with equal plates but different prefixes or positions
        // are equal, as are two null plates; hashCode follows the same rule.
        return plate != null ? plate.equals(that.plate) : that.plate == null;
    }

    @Override
    public int hashCode() {
        return plate != null ? plate.hashCode() : 0;
    }
}
