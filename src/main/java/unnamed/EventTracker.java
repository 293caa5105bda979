package unnamed;

import android.content.Context;
import android.location.Location;

import selteno.jbus.AppUtil;
import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventExtraType;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.tracking.EventOriginType;
import selteno.jbus.tracking.rest.data.EventTrackingVO;
import selteno.jbus.user.User;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import java.sql.Timestamp;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends the app's tracking events (category, action, label, optional extra) to the tracking
 * server as EventTrackingVO: POST {ROOT_URL}/tracking/event with the event as JSON, no answer
 * read. Each event carries the time, the device id, the signed-in user's id, the last location
 * the app saw (Analytics.trackLocation) and, for notification events, the push that
 * BelnorelGCMListenerService or NotificationDismissedReceiver put in NotificationTrackingInfo.
 * Events go out one at a time on a background thread; a failed send is logged and dropped.
 * <p>
 * The screens reach the one instance under several names (getInstance, get, getTracker, from)
 * and send with trackEvent, track or send, which all do the same.
 */
public class EventTracker {

    static final String ROOT_URL = "https://api.transit.example/m3p/js";
    static final String EVENT_PATH = "/tracking/event";

    private static final String TAG = "cittabus.tracking";

    private static EventTracker instance;
    private static volatile Location lastLocation;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "event-tracker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private RestTemplate restTemplate;

    protected EventTracker(Context context) {
        this.context = context;
    }

    /**
     * One instance per application (a new application context, as a test run makes, gets a new
     * one).
     */
    public static synchronized EventTracker getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new EventTracker(appContext);
        }
        return instance;
    }

    public static EventTracker get(Context context) {
        return getInstance(context);
    }

    public static EventTracker getTracker(Context context) {
        return getInstance(context);
    }

    public static EventTracker from(Context context) {
        return getInstance(context);
    }

    /**
     * The location the next events carry (the user's last fix).
     */
    static void setLastLocation(Location location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    public void trackEvent(EventCategory category, EventAction action, EventLabel label) {
        trackEvent(category, action, label, null, null, false, false);
    }

    /**
     * @param extraType       how the server reads extra, or null without one
     * @param extra           free detail of the event (for example the card name)
     * @param forceNewSession true when this event starts a new usage session (the app start)
     * @param notification    true when the event is about the push in NotificationTrackingInfo
     */
    public void trackEvent(EventCategory category, EventAction action, EventLabel label,
                           EventExtraType extraType, String extra, Boolean forceNewSession, boolean notification) {
        EventTrackingVO event = build(category, action, label, extraType, extra,
                forceNewSession != null && forceNewSession.booleanValue());
        if (notification) {
            event.setPushNotificationId(NotificationTrackingInfo.notificationId);
            event.setPushNotificationType(NotificationTrackingInfo.notificationType);
        }
        post(event);
    }

    public void track(EventCategory category, EventAction action, EventLabel label) {
        trackEvent(category, action, label);
    }

    public void track(EventCategory category, EventAction action, EventLabel label,
                      EventExtraType extraType, String extra, Boolean forceNewSession, boolean notification) {
        trackEvent(category, action, label, extraType, extra, forceNewSession, notification);
    }

    public void send(EventCategory category, EventAction action, EventLabel label) {
        trackEvent(category, action, label);
    }

    public void send(EventCategory category, EventAction action, EventLabel label, boolean forceNewSession) {
        trackEvent(category, action, label, null, null, forceNewSession, false);
    }

    /**
     * Fills in what every event carries. Missing category, action or label become UNKNOWN.
     */
    EventTrackingVO build(EventCategory category, EventAction action, EventLabel label,
                          EventExtraType extraType, String extra, boolean forceNewSession) {
        EventTrackingVO event = new EventTrackingVO();
        event.setEventTs(new Timestamp(System.currentTimeMillis()));
        event.setOrigin(EventOriginType.BELNOREL);
        event.setEventCategory(category != null ? category : EventCategory.UNKNOWN);
        event.setEventAction(action != null ? action : EventAction.UNKNOWN);
        event.setEventLabel(label != null ? label : EventLabel.UNKNOWN);
        if (extra != null) {
            event.setEventExtraType(extraType != null ? extraType : EventExtraType.STRING);
            event.setEventExtra(extra);
        }
        event.setForceNewSession(SessionTracker.takeNewSession(forceNewSession));
        AppUtil appUtil = AppUtil.getInstance(context);
        String deviceId = appUtil != null ? appUtil.getDeviceId() : null;
        event.setDeviceId(deviceId != null ? deviceId : "");
        User user = SessionManager.get(context).getUser();
        if (user != null && user.getUserData() != null && user.getUserData().getId() > 0) {
            event.setUserId(user.getUserData().getId());
        }
        Location location = lastLocation;
        if (location != null) {
            event.setLat(location.getLatitude());
            event.setLong(location.getLongitude());
        }
        return event;
    }

    void post(final EventTrackingVO event) {
        Logger.debug(TAG, event.toString());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    template().exchange(ROOT_URL.concat(EVENT_PATH), HttpMethod.POST,
                            new HttpEntity<EventTrackingVO>(event), (Class<Object>) null);
                } catch (NestedRuntimeException e) {
                    Logger.warn(TAG, "Event not sent: " + e.getMessage());
                } catch (RuntimeException e) {
                    Logger.warn(TAG, "Event not sent: " + e);
                }
            }
        });
    }

    private synchronized RestTemplate template() {
        if (restTemplate == null) {
            restTemplate = new RestTemplate();
            // As in the *Rest_ clients: only CittabusMessageConverter reads and writes bodies.
            restTemplate.getMessageConverters().clear();
            restTemplate.getMessageConverters().add(new CittabusMessageConverter());
        }
        return restTemplate;
    }
}
