/*
 * Sends position reports through a RestTemplate whose only converter is the custom JSON one, and
 * passes failures to an optional handler.
 */
package selteno.jbus.rest.location;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;

import java.util.HashMap;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class DeviceLocationRest_ implements DeviceLocationRest {
  private String rootUrl = "https://api.transit.example";
  private RestTemplate restTemplate;
  private RestErrorHandler restErrorHandler;

  public DeviceLocationRest_(Context context_) {
    super();
    restTemplate = new RestTemplate();
    // The default converters are cleared, so every body goes through the single lenient JSON
    // converter.
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new CittabusMessageConverter());
  }

  @Override
  public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
    this.restErrorHandler = restErrorHandler;
  }

  @Override
  public void positionUpdate(String deviceId, double lat, double lng,
      String gcmToken) {
    try {
      // Values are matched to the URL template by name, so insertion order does not matter. The
      // "token" query parameter takes gcmToken.
      HashMap<String, Object> urlVariables = new HashMap<String, Object>();
      urlVariables.put("lng", lng);
      urlVariables.put("deviceId", deviceId);
      urlVariables.put("gcmToken", gcmToken);
      urlVariables.put("lat", lat);
      HttpEntity<?> httpEntity = null;
      // This is a POST with no entity and no response type, so the data travel only in the query
      // string and no response body is converted.
      restTemplate.exchange(rootUrl
          .concat("/position/update?lat={lat}&lng={lng}&deviceId={deviceId}&token={gcmToken}"), HttpMethod.POST, httpEntity, (Class<Object>) null, urlVariables);
    } catch (NestedRuntimeException e) {
      // With no handler set, the exception propagates to the caller. With one, it is handed over
      // and the method returns normally.
      if (restErrorHandler == null) {
        throw e;
      }
      restErrorHandler.onRestClientExceptionThrown(e);
    }
  }
}
