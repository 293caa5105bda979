package selteno.jbus.rest.predictions;

import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.data.PredictionsData;

import unnamed.RestService;
import unnamed.RestTemplateAccessor;

/**
 * RestTemplateAccessor lets callers read or replace the template used by the implementation.
 */
public interface PredictionsRest extends RestService, RestTemplateAccessor {

    MessageResult<PredictionsData> fetchStopPredictionsAndMessages(long stopId);

    MessageResult<PredictionsData> fetchServicePredictionsAndMessages(long serviceId, long stopId);

}
