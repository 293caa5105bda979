package selteno.jbus.rest.notification;

import selteno.jbus.rest.notification.data.NotificationData;

import unnamed.RestService;

/**
 * Returns the id from the response, or null when a set error handler takes the failure.
 */
public interface NotificationsRest extends RestService {

    Long sendNotification(NotificationData notification);

}
