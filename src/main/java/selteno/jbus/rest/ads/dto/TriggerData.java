/*
 * One campaign trigger of type VICINITY, SERVICE or RADIUS, with coordinates, two int fields, a
 * name and an id.
 */
package selteno.jbus.rest.ads.dto;

public class TriggerData {

	public enum TriggerTypes {
		VICINITY, SERVICE, RADIUS;
	}

	public TriggerTypes type;

    public double vlat;
    public double vlng;

	public int veradius;
	public int vtradius;

	public String vname;

	public long id;

}
