/*
 * Fixes MessageResult's type argument to PredictionsData so PredictionsRest_ can name it as a
 * plain response class.
 */
package selteno.jbus.rest.predictions.selteno.jbus.rest.message.dto;

import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.data.PredictionsData;

public class MessageResult_PredictionsData extends MessageResult<PredictionsData> {
}
