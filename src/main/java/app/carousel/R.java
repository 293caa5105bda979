package app.carousel;

/**
 * The in-app messaging library's own resources (colour and notification icons), which live in the
 * app's resources (res/values/colors_mdm.xml, res/drawable/hands_mdm_*).
 */
public final class R {

    private R() {
    }

    public static final class color {
        public static final int hands_mdm_notification_color = selteno.jbus.R.color.hands_mdm_notification_color;
    }

    public static final class drawable {
        public static final int hands_mdm_notification_small_icon = selteno.jbus.R.drawable.hands_mdm_notification_small_icon;
        public static final int hands_mdm_notification_alert_icon = selteno.jbus.R.drawable.hands_mdm_notification_alert_icon;
        public static final int hands_mdm_notification_small_icon_transparent = selteno.jbus.R.drawable.hands_mdm_notification_small_icon_transparent;
        public static final int hands_mdm_search_icon = selteno.jbus.R.drawable.hands_mdm_search_icon;
    }
}
