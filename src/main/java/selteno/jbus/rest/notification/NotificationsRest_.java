/*
 * Sends a notification to the server with one HTTP POST and returns the Long the server answers
 * with. The constructor fixes the root URL and builds a private RestTemplate; sendNotification
 * joins that root with the endpoint path. Failures either propagate or go to the handler given to
 * setRestErrorHandler, which applies only to calls made after it is set.
 */
package selteno.jbus.rest.notification;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.notification.data.NotificationData;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class NotificationsRest_ implements NotificationsRest {

    private String rootUrl;
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public NotificationsRest_(Context context) {
        rootUrl = "https://api.transit.example";
        restTemplate = new RestTemplate();
        // The default converters are removed so CittabusMessageConverter alone writes the request
        // body and reads the response; the Context argument is not used.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CittabusMessageConverter());
    }


    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public Long sendNotification(NotificationData notification) {
        Long body = null;
        try {
            HttpMethod method = HttpMethod.POST;
            HttpEntity requestEntity = new HttpEntity(notification);
            Class returnType = Long.class;
            ResponseEntity response = this.restTemplate.exchange(this.rootUrl.concat("/user/notification/notify"), method, requestEntity, returnType);
            body = (Long)response.getBody();
        } catch (NestedRuntimeException e) {
            // With no handler the Spring exception reaches the caller; with one, the handler is
            // told and the method returns null because body was never assigned.
            if(this.restErrorHandler == null) {
                throw e;
            }

            this.restErrorHandler.onRestClientExceptionThrown(e);
        }

        return body;
    }

}
