/*
 * One activation rule: a TIMESPAN or TIMEFRAME type with start, end and id values.
 */
package selteno.jbus.rest.ads.dto;

public class ActivationRuleData {

	public enum ActivationRuleTypes {
		TIMESPAN, TIMEFRAME;
	}

	public ActivationRuleTypes type;
	public long start;
	public long end;

	public long id;

}
