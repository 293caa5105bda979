/*
 * Fetches vehicle data with GET requests under a fixed base path. The service id and plate are
 * filled into URL placeholders from a name-keyed map. Both methods route client exceptions through
 * the installed handler and return null in that case; otherwise they rethrow. Replies are read
 * only by the custom converter. The vehicle list call asks the converter for a concrete list
 * subclass, because a typed list has no class literal.
 */
package selteno.jbus.rest.vehicles;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.vehicles.data.VehiclePredictions;
import selteno.jbus.rest.vehicles.java.util.List_VehicleData;

import java.util.HashMap;
import java.util.List;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class VehiclesRest_  implements VehiclesRest
{
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;
    /**
     * Both request paths are appended after this prefix.
     */
    private String rootUrl = "http://api.busplatform.example/m3p/js";

    public VehiclesRest_(Context context)
    {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    public void setRestErrorHandler(RestErrorHandler restErrorHandler)
    {
        this.restErrorHandler = restErrorHandler;
    }
    @Override
    public VehiclePredictions getPredictions(Long serviceId, String plate)
    {
        VehiclePredictions result = null;
        try
        {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            // The map keys must match the {service} and {plate} placeholder names. A null id or
            // plate would fill the placeholder with no usable value.
            urlVariables.put("service", serviceId);
            urlVariables.put("plate", plate);
            // Asks the converter for the predictions type, including its age and per-stop map.
            result = restTemplate.exchange(rootUrl + "/vehicles/prediction/{service}/{plate}", HttpMethod.GET, null, VehiclePredictions.class, urlVariables).getBody();
        }
        catch (NestedRuntimeException e)
        {
            if (restErrorHandler != null)
                restErrorHandler.onRestClientExceptionThrown(e);
            else
                throw e;
        }

        return result;
    }
    @Override
    public List<VehicleData> getVehiclesService(Long serviceId)
    {
        List<VehicleData> result = null;
        try
        {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("service", serviceId);
            // The concrete list class lets the converter know the element type. The result is
            // returned through the plain List interface.
            result = restTemplate.exchange(rootUrl + "/vehicles/service/{service}", HttpMethod.GET, null, List_VehicleData.class, urlVariables).getBody();
        }
        catch (NestedRuntimeException e)
        {
            // The handler swallows the error and the caller receives null, not an empty list.
            if (restErrorHandler != null)
                restErrorHandler.onRestClientExceptionThrown(e);
            else
                throw e;
        }

        return result;
    }
}
