package selteno.jbus.rest.predictions.data;

import java.util.ArrayList;

/**
 * Named subclass keeps TransitAgencyMapFieldData as the element type, which List.class would lose.
 */
public class TransitAgencyMapFieldDataList extends ArrayList<TransitAgencyMapFieldData> {

}
