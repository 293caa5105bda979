package selteno.jbus.rest.pushNotifications;

import selteno.jbus.rest.pushNotifications.data.PushNotificationData;

import unnamed.RestClient;

public interface PushNotificationsRest extends RestClient {

    /**
     * Returns null when the request fails and an error handler is set.
     */
    Boolean registerGcmToken(PushNotificationData pushNotificationData);
}
