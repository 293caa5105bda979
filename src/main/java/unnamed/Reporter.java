package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage reports of the detail screens (a favourite added, a route screen viewed, a stop alarm
 * set), sent as Analytics events. Category/action/label reports become an event named after the
 * category with "action" and "label" parameters. The Application starts it once.
 */
public final class Reporter {

    public static final String CATEGORY_FAVORITES = "favorites";
    public static final String CATEGORY_FAVORITE = "favorites";
    public static final String ACTION_ADD_FAVORITE_STOP = "add_favorite_stop";
    public static final String ACTION_ADD_FAVORITE = "add_favorite_service";

    public static final String EVENT_SCREEN_VIEW = "screen_view";
    public static final String EVENT_NOTIFICATION_SET = "stop_notification_set";
    public static final String PARAM_SERVICE_ID = "service_id";
    public static final String PARAM_ROUTE_ID = "route_id";

    static final String PARAM_ACTION = "action";
    static final String PARAM_LABEL = "label";

    private Reporter() {
    }

    public static void start(Context context) {
        Analytics.setContext(context);
    }

    public static void logEvent(String category, String action, String label, Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PARAM_ACTION, action);
        params.put(PARAM_LABEL, label);
        Analytics.track(category, params, context);
    }

    public static void report(String category, String action, String label, Context context) {
        logEvent(category, action, label, context);
    }

    public static void track(String event, String key, String value, Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        Analytics.track(event, params, context);
    }

    public static void track(String event, Map<String, String> params, Context context) {
        Analytics.track(event, params, context);
    }
}
