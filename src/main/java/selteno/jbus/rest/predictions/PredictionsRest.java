package selteno.jbus.rest.predictions;

import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.data.PredictionsData;

import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientSupport;

/**
 * RestClientSupport lets callers read or replace the template used by the implementation.
 */
public interface PredictionsRest extends RestClientErrorHandling, RestClientSupport {

    MessageResult<PredictionsData> fetchStopPredictionsAndMessages(long stopId);

    MessageResult<PredictionsData> fetchServicePredictionsAndMessages(long serviceId, long stopId);

}
