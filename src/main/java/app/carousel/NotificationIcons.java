/*
 * Holds drawable resource ids for notification icons; MdmPushHandler uses smallIconRes as the
 * small icon of each notification it builds itself.
 */
package app.carousel;

public final class NotificationIcons {
    public static final int defaultIconRes = R.drawable.hands_mdm_notification_small_icon;
    public static final int alertIconRes = R.drawable.hands_mdm_notification_alert_icon;
    public static final int smallIconRes = R.drawable.hands_mdm_notification_small_icon_transparent;
    public static final int searchIcon = R.drawable.hands_mdm_search_icon;
}
