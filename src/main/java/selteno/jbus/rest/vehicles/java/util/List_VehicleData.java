package selteno.jbus.rest.vehicles.java.util;

import selteno.jbus.rest.predictions.data.VehicleData;

import java.util.ArrayList;

/**
 * Named subclass keeps VehicleData as the element type, which List.class would lose.
 */
public class List_VehicleData extends ArrayList<VehicleData> {

}
