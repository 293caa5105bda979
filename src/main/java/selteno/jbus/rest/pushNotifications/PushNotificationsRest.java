/*
 * Declares the client call that sends a device's push registration data to the backend and returns
 * its Boolean reply.
 */
package selteno.jbus.rest.pushNotifications;

import selteno.jbus.rest.pushNotifications.data.PushNotificationData;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface PushNotificationsRest extends RestClientErrorHandling {

    Boolean registerGcmToken(PushNotificationData pushNotificationData);
}
