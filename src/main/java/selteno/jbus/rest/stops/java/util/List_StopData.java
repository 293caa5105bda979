/*
 * A concrete list class of stop records, usable where a class literal is needed.
 */
package selteno.jbus.rest.stops.java.util;

import selteno.jbus.rest.stops.data.StopData;

import java.util.ArrayList;

public class List_StopData extends ArrayList<StopData> {

}
