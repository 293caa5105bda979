/*
 * Pairs a trigger with its activation and orders the pairs by their activations.
 */
package selteno.jbus.rest.ads.dto;

public class ActivationAndTriggerData implements Comparable<ActivationAndTriggerData> {

	public TriggerData trigger;
	public CampaignActivationData activation;

	@Override
	public int compareTo(ActivationAndTriggerData another) {
		// Both activation fields must be non-null; the order is CampaignActivationData's ascending
		// stime.
		return this.activation.compareTo(another.activation);
	}

}
