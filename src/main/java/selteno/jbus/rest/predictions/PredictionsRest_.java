/*
 * Fetches predictions together with messages for a stop, or for one service at a stop, through
 * HTTP GETs whose paths are filled from URL variables. Both fetch methods share one RestTemplate,
 * created in the constructor with CittabusMessageConverter as its only converter, and one optional
 * RestErrorHandler. The template can be read or swapped through getRestTemplate and
 * setRestTemplate, and each later call uses whichever template is current.
 */
package selteno.jbus.rest.predictions;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.selteno.jbus.rest.message.dto.MessageResult_PredictionsData;
import selteno.jbus.rest.predictions.data.PredictionsData;

import java.util.HashMap;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class PredictionsRest_ implements PredictionsRest {

    private String rootUrl;
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public PredictionsRest_(Context context) {
        rootUrl = "https://api.transit.example/m3p/js";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * A replacement template is used exactly as given, so it lacks the constructor's converter
     * setup unless the caller adds a suitable converter itself.
     */
    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public MessageResult<PredictionsData> fetchStopPredictionsAndMessages(long stop) {
        MessageResult<PredictionsData> result = null;
        try {
            HttpMethod method = HttpMethod.GET;
            // Spring expands {stop} from this map by name; stop 42 yields the path
            // /prediction/stop/42/messages under the root URL.
            HashMap urlVariables = new HashMap();
            urlVariables.put("stop", Long.valueOf(stop));
            Object requestEntity = null;
            // A class literal cannot carry the PredictionsData type argument, so the concrete
            // MessageResult_PredictionsData subclass is passed to keep it visible to the
            // converter.
            Class returnType = MessageResult_PredictionsData.class;
            ResponseEntity response = this.restTemplate.exchange(this.rootUrl.concat("/prediction/stop/{stop}/messages"), method, (HttpEntity)requestEntity, returnType, urlVariables);
            result = (MessageResult)response.getBody();
        } catch (NestedRuntimeException e) {
            if(this.restErrorHandler == null) {
                throw e;
            }

            this.restErrorHandler.onRestClientExceptionThrown(e);
        }

        return result;
    }

    @Override
    public MessageResult<PredictionsData> fetchServicePredictionsAndMessages(long service, long stop) {
        MessageResult<PredictionsData> result = null;
        try {
            HttpMethod method = HttpMethod.GET;
            HashMap urlVariables = new HashMap();
            // Order of entries does not matter since variables match by name: service 7 and stop
            // 42 give /prediction/service/7/42/messages.
            urlVariables.put("stop", Long.valueOf(stop));
            urlVariables.put("service", Long.valueOf(service));
            Object requestEntity = null;
            Class returnType = MessageResult_PredictionsData.class;
            ResponseEntity response = this.restTemplate.exchange(this.rootUrl.concat("/prediction/service/{service}/{stop}/messages"), method, (HttpEntity)requestEntity, returnType, urlVariables);
            result = (MessageResult)response.getBody();
        } catch (NestedRuntimeException e) {
            // As in the stop call, a missing handler rethrows and a present handler leads to a
            // null result.
            if(this.restErrorHandler == null) {
                throw e;
            }

            this.restErrorHandler.onRestClientExceptionThrown(e);
        }

        return result;
    }

}
