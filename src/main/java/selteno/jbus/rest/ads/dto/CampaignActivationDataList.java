/*
 * Concrete list type for the campaign list reply, giving the converter a class to decode into.
 */
package selteno.jbus.rest.ads.dto;

import java.util.ArrayList;

public class CampaignActivationDataList extends ArrayList<CampaignActivationData> {

}
