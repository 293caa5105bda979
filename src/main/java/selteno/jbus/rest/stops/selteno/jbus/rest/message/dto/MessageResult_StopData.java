/*
 * Concrete subclass that fixes MessageResult's type argument to StopData, so that it can serve as
 * a response class literal.
 */
package selteno.jbus.rest.stops.selteno.jbus.rest.message.dto;

import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.stops.data.StopData;

public class MessageResult_StopData extends MessageResult<StopData> {
}
