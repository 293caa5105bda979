/*
 * Looks up an address by postal code with a GET to a public endpoint, putting the code into the
 * URL path. Errors follow the same route as the other clients: to the handler if one is set,
 * otherwise rethrown.
 */
package selteno.jbus.rest.util;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.util.data.CorreiosResponseData;

import java.util.HashMap;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class CorreiosRest_  implements CorreiosRest
{
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;
    /**
     * Unlike the other clients, this base points at a separate plain-HTTP host.
     */
    private String rootUrl = "http://correiosapi.apphb.com/cep";

    public CorreiosRest_(Context context)
    {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    public RestTemplate getRestTemplate()
    {
        return restTemplate;
    }

    /**
     * Replacing the template also drops the custom-converter setup made in the constructor.
     */
    public void setRestTemplate(RestTemplate restTemplate)
    {
        this.restTemplate = restTemplate;
    }

    public void setRestErrorHandler(RestErrorHandler restErrorHandler)
    {
        this.restErrorHandler = restErrorHandler;
    }
    @Override
    public CorreiosResponseData consultarEndereco(String cep)
    {
        CorreiosResponseData result = null;
        try
        {
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            // The key must match the {cep} placeholder. An input such as "01001000" becomes the
            // last path segment, and the template encodes it.
            urlVariables.put("cep", cep);
            // A GET carries no request entity, so null is passed as the body.
            result = restTemplate.exchange(rootUrl + "/{cep}", HttpMethod.GET, null, CorreiosResponseData.class, urlVariables).getBody();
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
	
}
