/*
 * Holds the resource id of the notification color for shared use.
 */
package app.carousel;

public final class NotificationColors {
    public static final int colorRes = R.color.hands_mdm_notification_color;
}
