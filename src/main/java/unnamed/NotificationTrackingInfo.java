package unnamed;

/**
 * The push notification that the next notification event is about. BelnorelGCMListenerService
 * (received) and NotificationDismissedReceiver (dismissed) set both fields just before they track
 * the event, so the event can carry the notification id and type. The id may be null (a push
 * without "id"); the type is the push's "type_param".
 */
public final class NotificationTrackingInfo {

    public static volatile Long notificationId;
    public static volatile Integer notificationType;

    private NotificationTrackingInfo() {
    }
}
