/*
 * Implements the push registration client as a single POST over a Spring RestTemplate. The
 * constructor builds the template and leaves CittabusMessageConverter as its only converter, so
 * that converter writes the request body and reads the Boolean reply. A caller may install an
 * error handler first. If it does, REST failures go to that handler and the call returns null;
 * otherwise they propagate to the caller.
 */
package selteno.jbus.rest.pushNotifications;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.pushNotifications.data.PushNotificationData;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class PushNotificationsRest_ implements PushNotificationsRest {
	private RestTemplate restTemplate;
	private RestErrorHandler restErrorHandler;

	private String rootUrl = "https://notifications.example";

	public PushNotificationsRest_(Context context) {
		restTemplate = new RestTemplate();

		// Clearing the default converters first means no other converter can handle the request or
		// the response, even for the plain Boolean body.
		restTemplate.getMessageConverters().clear();
		restTemplate.getMessageConverters().add(new CittabusMessageConverter());
	}

	@Override
	public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
		this.restErrorHandler = restErrorHandler;
	}

	@Override
	public Boolean registerGcmToken(PushNotificationData pushNotificationData) {
		Boolean result = null;
		try {
			HttpEntity<PushNotificationData> requestEntity = new HttpEntity<PushNotificationData>(pushNotificationData);
			// The data object becomes the POST body and the response body is converted to Boolean.
			// The result can still be null if the reply has no body.
			ResponseEntity<Boolean> responseEntity = restTemplate.exchange(rootUrl.concat("/push/gcm/register"), HttpMethod.POST, requestEntity, Boolean.class);
			result = responseEntity.getBody();
		} catch (NestedRuntimeException nestedRuntimeException) {
			// Spring's REST client exceptions extend NestedRuntimeException. Once a handler is
			// set, the failure is reported there and the method falls through to return null
			// instead of throwing.
			if (restErrorHandler != null)
				restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
			else
				throw nestedRuntimeException;
		}
		return result;
	}
}
