/*
 * Concrete subclass that fixes MessageResult's type argument to List<StopData>, so that a plain
 * class literal can tell the REST converter the full response type.
 */
package selteno.jbus.rest.stops.selteno.jbus.rest.message.dto;

import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.stops.data.StopData;

import java.util.List;

public class MessageResult_List_StopData extends MessageResult<List<StopData>> {
}
