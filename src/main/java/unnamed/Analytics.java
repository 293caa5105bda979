package unnamed;

import android.content.Context;
import android.location.Location;

import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.tracking.rest.data.EventTrackingVO;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Named analytics events with text parameters (a stop picked on the map, a trip rating, a
 * geofence crossed, a recharge purchase). They travel with the tracking events (EventTracker):
 * category, action and label UNKNOWN, and a JSON extra {"event": name, "params": {...}} that
 * names them. Location parameters (KEY_LAT/KEY_LNG) also fill the event's position.
 */
public final class Analytics {

    public static final String EVENT_MAP_STOP = "map_stop_selected";
    public static final String EVENT_CLEANLINESS = "research_bus_cleanliness";
    public static final String EVENT_DRIVER_QUALITY = "research_driver_quality";
    public static final String EVENT_PUNCTUALITY = "research_punctuality";
    public static final String EVENT_CAPACITY = "research_bus_capacity";
    public static final String EVENT_ENTER = "geofence_enter";
    public static final String EVENT_EXIT = "geofence_exit";
    public static final String EVENT_LOCATION = "user_location";

    public static final String KEY_STOP_ID = "stop_id";
    public static final String KEY_VALUE = "value";
    public static final String KEY_DATE = "date";
    public static final String KEY_TYPE_ID = "type_id";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String REQUEST_ID_KEY = "request_id";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    public static final String KEY_ACCURACY = "accuracy";
    public static final String KEY_TIME = "time";

    private static volatile Context context;

    private Analytics() {
    }

    /**
     * Set once at start (Reporter.start), for the events that come without a context.
     */
    static void setContext(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /**
     * @return the location parameters of an event (KEY_LAT, KEY_LNG, KEY_ACCURACY, KEY_TIME), in a
     * map the caller may add to; null without a location
     */
    public static Map<String, String> buildParams(Location location, Context ctx) {
        if (location == null) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(KEY_LAT, String.valueOf(location.getLatitude()));
        params.put(KEY_LNG, String.valueOf(location.getLongitude()));
        if (location.hasAccuracy()) {
            params.put(KEY_ACCURACY, String.valueOf(location.getAccuracy()));
        }
        params.put(KEY_TIME, String.valueOf(location.getTime()));
        return params;
    }

    /**
     * The user's first location fix on the map: later events carry it, and it is sent as
     * EVENT_LOCATION.
     */
    public static void trackLocation(Location location, Context ctx) {
        if (location == null) {
            return;
        }
        EventTracker.setLastLocation(location);
        track(EVENT_LOCATION, buildParams(location, ctx), ctx);
    }

    public static void track(String name, Map<String, String> params, Context ctx) {
        Context target = ctx != null ? ctx : context;
        if (target == null) {
            Logger.warn("cittabus.analytics", "Event " + name + " dropped: analytics not started");
            return;
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("event", name);
        JsonObject values = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                values.addProperty(entry.getKey(), entry.getValue());
            }
        }
        extra.add("params", values);
        post(target, extra.toString(), params);
    }

    public static void send(String name, Map<String, String> params, Context ctx) {
        track(name, params, ctx);
    }

    /**
     * @return the sender of the recharge commerce events (a product shown, a purchase done)
     */
    public static CommerceTracker getTracker() {
        return new CommerceTracker();
    }

    /**
     * Sends a commerce event object as a named event: the name is the event's class name and the
     * params are its fields, as JSON.
     */
    public static final class CommerceTracker {

        private CommerceTracker() {
        }

        public void send(Object event) {
            if (event == null) {
                return;
            }
            Context target = context;
            if (target == null) {
                Logger.warn("cittabus.analytics", "Commerce event dropped: analytics not started");
                return;
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("event", event.getClass().getSimpleName());
            try {
                extra.add("params", new Gson().toJsonTree(event));
            } catch (RuntimeException e) {
                // A field Gson cannot write: the event's own text stands in for the params.
                extra.addProperty("params", event.toString());
            }
            post(target, extra.toString(), null);
        }
    }

    private static void post(Context target, String extra, Map<String, String> params) {
        EventTracker tracker = EventTracker.getInstance(target);
        EventTrackingVO event = tracker.build(EventCategory.UNKNOWN, EventAction.UNKNOWN, EventLabel.UNKNOWN,
                EventExtraType.JSON, extra, false);
        if (params != null && params.get(KEY_LAT) != null && params.get(KEY_LNG) != null) {
            try {
                event.setLat(Double.valueOf(params.get(KEY_LAT)));
                event.setLong(Double.valueOf(params.get(KEY_LNG)));
            } catch (NumberFormatException ignored) {
                // The position stays the last one seen.
            }
        }
        tracker.post(event);
    }
}
