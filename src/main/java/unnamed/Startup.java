package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The background work every launch starts (from Splash): the user geofence registration, which
 * otherwise only starts after a reboot (BeaconStarterService_), and the push registration while
 * the server has no token of this device (GCMRegistrationService; later tokens come from the token
 * refresh). The services are named, not referenced, so the splash does not load their classes.
 */
public final class Startup {

    static final String BEACON_STARTER_SERVICE = "selteno.jbus.location.BeaconStarterService_";
    static final String GCM_REGISTRATION_SERVICE = "selteno.jbus.gcm.GCMRegistrationService";

    private Startup() {
    }

    public static void run(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        startService(appContext, BEACON_STARTER_SERVICE);
        if (!hasPushToken(appContext)) {
            startService(appContext, GCM_REGISTRATION_SERVICE);
        }
    }

    private static boolean hasPushToken(Context context) {
        return context.getSharedPreferences(GcmTokenStore.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(GcmTokenStore.KEY_TOKEN, null) != null;
    }

    private static void startService(Context context, String className) {
        try {
            ComponentName started = context.startService(new Intent().setClassName(context, className));
            if (started == null) {
                Logger.warn("cittabus.startup", className + " is not available");
            }
        } catch (RuntimeException e) {
            // For example a SecurityException or a background start the system refuses.
            Logger.warn("cittabus.startup", "Could not start " + className + ": " + e);
        }
    }
}
