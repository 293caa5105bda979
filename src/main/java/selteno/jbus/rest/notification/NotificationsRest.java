/*
 * Declares the notification call returning a Long; NotificationsRest_ implements it and accepts an
 * optional RestErrorHandler.
 */
package selteno.jbus.rest.notification;

import selteno.jbus.rest.notification.data.NotificationData;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface NotificationsRest extends RestClientErrorHandling {

    Long sendNotification(NotificationData notification);

}
