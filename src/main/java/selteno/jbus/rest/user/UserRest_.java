/*
 * Implements the user calls by posting the user record as the request body to one fixed host and
 * reading the reply through a single custom converter. All three methods share the same error
 * path. When a handler is installed, a client exception is passed to it and the method returns
 * null. Without a handler, the exception propagates to the caller.
 */
package selteno.jbus.rest.user;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class UserRest_ implements UserRest
{
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;
    /**
     * Every path below is appended to this base, so changing it moves all three calls.
     */
    private String rootUrl = "https://api.busplatform.example";

    public UserRest_(Context context)
    {
        // The stock converters are removed, so only the custom converter reads and writes bodies.
        // A reply it cannot handle fails here as a client exception.
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    /**
     * Must be called before the first request for failures to be routed to the handler instead of
     * being thrown.
     */
    public void setRestErrorHandler(RestErrorHandler restErrorHandler)
    {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public Long checkIfUserExists(UserData userData)
    {
        Long result = null;
        try
        {
            HttpEntity<UserData> requestEntity = new HttpEntity<UserData>(userData);
            // Posts to the check path and reads the body as a Long. An empty body leaves the
            // result null.
            result = restTemplate.exchange(rootUrl + "/user/check", HttpMethod.POST, requestEntity, Long.class).getBody();
        }
        catch (NestedRuntimeException e)
        {
            // With a handler, the exception is swallowed and null is returned, so callers must
            // treat null as failure.
            if (restErrorHandler != null)
                restErrorHandler.onRestClientExceptionThrown(e);
            else
                throw e;
        }

        return result;
    }

    @Override
    public Long saveUserInformation(UserData data)
    {
        Long result = null;
        try
        {
            HttpEntity<UserData> requestEntity = new HttpEntity<UserData>(data);
            // Uses the older login path, unlike the newer credential call below.
            result = restTemplate.exchange(rootUrl + "/user/login", HttpMethod.POST, requestEntity, Long.class).getBody();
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
    public BelnorelUserTokenData requestUserCredentials(UserData data)
    {
        BelnorelUserTokenData result = null;
        try
        {
            HttpEntity<UserData> requestEntity = new HttpEntity<UserData>(data);
            // Uses the v2 login path and maps the reply to the token record instead of a bare
            // Long.
            result = restTemplate.exchange(rootUrl + "/user/v2/login", HttpMethod.POST, requestEntity, BelnorelUserTokenData.class).getBody();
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
