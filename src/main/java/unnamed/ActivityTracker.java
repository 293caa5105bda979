package unnamed;

import android.app.Activity;

import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;

/**
 * Screen views: every screen reports when it comes into view (onStart) and leaves it (onStop).
 * Each report is a tracking event (UI_ACTION, ENTER_SCREEN or EXIT_SCREEN) whose extra names the
 * app and the screen, for example "CittaBus/ShowStopsOnMapActivity_".
 */
public final class ActivityTracker {

    private static String appName = "";

    private ActivityTracker() {
    }

    public static void trackScreen(Activity activity, String applicationName) {
        if (applicationName != null) {
            appName = applicationName;
        }
        send(activity, EventAction.ACTION_ENTER_SCREEN);
    }

    public static void untrackScreen(Activity activity) {
        send(activity, EventAction.ACTION_EXIT_SCREEN);
    }

    private static void send(Activity activity, EventAction action) {
        String screen = appName + "/" + activity.getClass().getSimpleName();
        EventTracker.getInstance(activity).trackEvent(EventCategory.UI_ACTION, action, EventLabel.UNKNOWN,
                EventExtraType.STRING, screen, false, false);
    }
}
