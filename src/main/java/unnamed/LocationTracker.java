package unnamed;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import selteno.jbus.AppUtil;
import selteno.jbus.rest.location.DeviceLocationRest;
import selteno.jbus.rest.location.DeviceLocationRest_;
import selteno.jbus.user.User;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Keeps the device's last location (getLastLocationInfo()) and, while started, reports it to the
 * server for the signed-in user (POST /position/update through DeviceLocationRest).
 * <p>
 * The home screen gets the tracker with get(context) and start()s it when it is created and
 * stop()s it when it leaves the foreground; the login screen stop()s it at logout. The user whose
 * position is reported is set with trackUser (after a login, and by the home screen for the
 * stored user). A fix is reported only for a signed-in user with a server token, and at most once
 * every MIN_REPORT_INTERVAL_MS unless the device has moved more than MIN_REPORT_DISTANCE_METERS
 * since the last report.
 * <p>
 * It also answers "who is signed in" for the screens that need the user: getLoggedUser, findUser,
 * getUser (the signed-in user of a SessionManager, or null), isLoggedIn, locate (that user's id).
 */
public class LocationTracker {

    private static final String LOG = "cittabus.LocationTracker";

    public static final long MIN_REPORT_INTERVAL_MS = 2 * 60 * 1000L;
    public static final float MIN_REPORT_DISTANCE_METERS = 100f;

    private static final LastLocationInfo lastLocationInfo = new LastLocationInfo();

    private static LocationTracker instance;

    private static volatile boolean running = false;

    private static volatile User trackedUser;

    private final Context context;

    private DeviceLocationRest locationRest;

    private Location lastReported;

    private long lastReportTime;

    private boolean reporting = false;

    protected LocationTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The tracker of this app.
     */
    public static synchronized LocationTracker get(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }
        return instance;
    }

    /**
     * Starts reporting: the last known fix right away (if it is due), then every new fix.
     */
    public void start() {
        running = true;
        Location location = lastLocationInfo.getLocation();
        if (location != null) {
            report(location);
        }
    }

    /**
     * Stops reporting fixes; the last location is still kept.
     */
    public static void stop() {
        running = false;
    }

    /**
     * The shared last location and address.
     */
    public static LastLocationInfo getLastLocationInfo() {
        return lastLocationInfo;
    }

    /**
     * Same as getLastLocationInfo().
     */
    public static LastLocationInfo getLastLocation() {
        return lastLocationInfo;
    }

    /**
     * Same as getLastLocationInfo().
     */
    public static LastLocationInfo getInstance() {
        return lastLocationInfo;
    }

    /**
     * The user whose position is reported from now on (null: nobody).
     */
    public static void trackUser(User user) {
        trackedUser = user;
    }

    /**
     * The signed-in user of the session, or null when nobody is signed in.
     */
    public static User getLoggedUser(SessionManager session) {
        if (session == null) {
            return null;
        }
        User user = session.getUser();
        return user != null && user.isLogged() ? user : null;
    }

    /**
     * Same as getLoggedUser(session).
     */
    public static User findUser(SessionManager session) {
        return getLoggedUser(session);
    }

    /**
     * Same as getLoggedUser(session).
     */
    public static User getUser(SessionManager session) {
        return getLoggedUser(session);
    }

    public static boolean isLoggedIn(SessionManager session) {
        return getLoggedUser(session) != null;
    }

    /**
     * The id of the signed-in user, or null when nobody is signed in.
     */
    public static Long locate(SessionManager session) {
        return userId(getLoggedUser(session));
    }

    static Long userId(User user) {
        if (user == null || user.getUserData() == null) {
            return null;
        }
        return user.getUserData().getId();
    }

    /**
     * Every fix stored in the LastLocationInfo comes here.
     */
    static void onLocationUpdated(Location location) {
        LocationTracker tracker;
        synchronized (LocationTracker.class) {
            tracker = instance;
        }
        if (running && tracker != null) {
            tracker.report(location);
        }
    }

    private void report(final Location location) {
        final User user = trackedUser;
        if (user == null || !user.isLogged() || user.getUserData() == null) {
            return;
        }
        final String token = user.getUserData().getToken();
        if (token == null || token.isEmpty()) {
            return;
        }

        synchronized (this) {
            long now = System.currentTimeMillis();
            boolean moved = lastReported == null || lastReported.distanceTo(location) > MIN_REPORT_DISTANCE_METERS;
            boolean due = now - lastReportTime >= MIN_REPORT_INTERVAL_MS;
            if (reporting || !(moved || due)) {
                return;
            }
            reporting = true;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                try {
                    String deviceId = AppUtil.getInstance(context).getDeviceId();
                    getLocationRest().positionUpdate(deviceId, location.getLatitude(), location.getLongitude(), token);
                    sent = true;
                } catch (RuntimeException e) {
                    Log.w(LOG, "position update failed", e);
                } finally {
                    synchronized (LocationTracker.this) {
                        reporting = false;
                        if (sent) {
                            lastReported = location;
                            lastReportTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        });
    }

    private synchronized DeviceLocationRest getLocationRest() {
        if (locationRest == null) {
            locationRest = new DeviceLocationRest_(context);
        }
        return locationRest;
    }
}
