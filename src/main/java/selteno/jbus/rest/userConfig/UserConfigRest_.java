/*
 * Sends and fetches user app settings as POST requests to a fixed host, with bodies handled only
 * by the custom converter. Both calls return null when an installed error handler receives the
 * exception. Otherwise the exception is rethrown.
 */
package selteno.jbus.rest.userConfig;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.userConfig.data.UserConfigData;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class UserConfigRest_ implements UserConfigRest
{
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;
    private String rootUrl = "https://api.busplatform.example";

    public UserConfigRest_(Context context)
    {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        // Only the custom converter remains, so the settings record and the boxed id are both
        // serialised by it.
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    public void setRestErrorHandler(RestErrorHandler restErrorHandler)
    {
        this.restErrorHandler = restErrorHandler;
    }
    @Override
    public Boolean sendUserConfig(UserConfigData userConfig)
    {
        Boolean result = null;
        try
        {
            HttpEntity<UserConfigData> requestEntity = new HttpEntity<UserConfigData>(userConfig);
            // The reply body is read as a Boolean. A null result means either an empty body or an
            // error that was passed to the handler.
            result = restTemplate.exchange(rootUrl + "/user/app/config/set", HttpMethod.POST, requestEntity, Boolean.class).getBody();
        }
        catch (NestedRuntimeException e)
        {
            // The handler takes the exception, and the method falls through to return null.
            if (restErrorHandler != null)
                restErrorHandler.onRestClientExceptionThrown(e);
            else
                throw e;
        }

        return result;
    }

    @Override
    public UserConfigData getUserConfig(long userId)
    {
        UserConfigData result = null;
        try
        {
            // The id is boxed and sent as the POST body, not placed in the URL, so the converter
            // must be able to write a Long.
            HttpEntity<Long> requestEntity = new HttpEntity<Long>(userId);
            result = restTemplate.exchange(rootUrl + "/user/app/config", HttpMethod.POST, requestEntity, UserConfigData.class).getBody();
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
