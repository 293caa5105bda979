/*
 * Implements the splash ad client as one GET over a RestTemplate whose only converter is
 * CittabusMessageConverter. The five arguments are expanded into the query string and the body is
 * converted into a SplashAdData. With an error handler installed, REST failures are passed to it
 * and null is returned. Without one, they are rethrown to the caller.
 */
package selteno.jbus.rest.splash;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;

import java.util.HashMap;
import java.util.Map;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class SplashAd_ implements SplashAd {
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    private String rootUrl = "http://api.platform.example/m3p";

    public SplashAd_(Context context) {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public SplashAdData getSplashAd(String agencyId, String s, int w, int h, long userId) {
        SplashAdData result = null;
        try {
            // Placeholders in the URL template are matched by name, so the order of these puts
            // does not matter. RestTemplate expands the values and URL-encodes them, and the
            // numeric w, h and userId are turned into text.
            Map<String, Object> urlVariables = new HashMap();
            urlVariables.put("s", s);
            urlVariables.put("w", w);
            urlVariables.put("h", h);
            urlVariables.put("agencyId", agencyId);
            urlVariables.put("userId", userId);
            // A null request entity sends the GET with no body and no extra headers.
            ResponseEntity<SplashAdData> responseEntity = restTemplate.exchange(rootUrl.concat("/js/ads/v0/splash?agencyId={agencyId}&s={s}&w={w}&h={h}&userId={userId}"), HttpMethod.GET, null, SplashAdData.class, urlVariables);
            result = responseEntity.getBody();
        } catch (NestedRuntimeException nestedRuntimeException) {
            // Without a handler the exception reaches the caller. With one, result stays null and
            // is returned.
            if (restErrorHandler != null) restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
            else throw nestedRuntimeException;
        }
        return result;
    }
}
