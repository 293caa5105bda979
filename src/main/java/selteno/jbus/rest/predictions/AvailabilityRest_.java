/*
 * Fetches the available agency regions with one HTTP GET against a fixed root URL and returns them
 * as a TransitAgencyMapFieldDataList. The constructor builds a private RestTemplate whose only
 * converter is CittabusMessageConverter. listAvailableRegions sends no body, and any Spring
 * exception goes to the handler from setRestErrorHandler when one is set, otherwise to the caller.
 */
package selteno.jbus.rest.predictions;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.predictions.data.TransitAgencyMapFieldDataList;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class AvailabilityRest_ implements AvailabilityRest {

    private String rootUrl;
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public AvailabilityRest_(Context context) {
        rootUrl = "https://api.transit.example/m3p/js";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }


    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public TransitAgencyMapFieldDataList listAvailableRegions() {
        TransitAgencyMapFieldDataList body = null;
        try {
            HttpMethod method = HttpMethod.GET;
            // A null entity means the GET carries no body or custom headers; the cast only selects
            // the exchange overload.
            Object requestEntity = null;
            Class returnType = TransitAgencyMapFieldDataList.class;
            ResponseEntity response = this.restTemplate.exchange(this.rootUrl.concat("/agency/region/list"), method, (HttpEntity)requestEntity, returnType);
            body = (TransitAgencyMapFieldDataList)response.getBody();
        } catch (NestedRuntimeException e) {
            // Without a handler the exception is rethrown; with one, it is reported and the method
            // returns null.
            if(this.restErrorHandler == null) {
                throw e;
            }

            this.restErrorHandler.onRestClientExceptionThrown(e);
        }

        return body;
    }

}
