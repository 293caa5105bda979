package unnamed;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import selteno.jbus.AppUtil;
import selteno.jbus.rest.location.DeviceLocationRest;
import selteno.jbus.rest.location.DeviceLocationRest_;
import selteno.jbus.rest.userConfig.UserConfigRest;
import selteno.jbus.rest.userConfig.UserConfigRest_;
import selteno.jbus.rest.userConfig.data.UserConfigData;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.User;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Loads the user's app configuration and keeps the device's position known to the server.
 * <ul>
 * <li>load(context): for a signed-in user, fetches the configuration kept on the server (home and
 * work addresses, favourites) and, when it is newer than the one last applied here, stores it
 * (AddressRegisterUtil) and passes it to ConfigManager.</li>
 * <li>load(context, location): the first location fix of the map: remembered for the geofence
 * and sent as the device position.</li>
 * <li>registerUserGeofence: a circle around the user's last location (request id
 * "user_beacon_geofence") whose exit or dwell wakes GeofencingService_, which sends the position
 * and registers the circle again. The radius and the dwell delay double with each dwell in a row
 * (dwellingValue 0, 1, 2), so a user who stays put is woken less often.</li>
 * <li>onGeofencingError: starts BeaconStarterService_ again, which registers the circle at the
 * next location fix.</li>
 * </ul>
 * A bean in the AndroidAnnotations style: ConfigLoader_ (getInstance_) may set the REST clients
 * in its init_(); without them they are created from the context of the first call.
 */
public class ConfigLoader {

    static final String GEOFENCE_REQUEST_ID = "user_beacon_geofence";
    static final float GEOFENCE_RADIUS_M = 150f;
    static final int LOITERING_DELAY_MS = 10 * 60 * 1000;
    static final int MAX_DWELLING_VALUE = 2;

    static final String GEOFENCING_SERVICE = "selteno.jbus.location.GeofencingService_";

    private static final String PREFERENCES_NAME = "cittabus.config_loader";
    private static final String KEY_CONFIG_VERSION = "config_version_";
    private static final String KEY_LAST_LAT = "last_lat";
    private static final String KEY_LAST_LNG = "last_lng";
    private static final String TAG = "belnorel.location.configLoader";

    private static ConfigLoader instance;

    protected UserConfigRest userConfigRest;
    protected DeviceLocationRest deviceLocationRest;

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * Runs the REST call on the calling thread (the map calls it in the background).
     */
    public void load(Context context) {
        User user = SessionManager.get(context).getUser();
        if (user == null || !user.isLogged() || user.getUserData() == null || user.getUserData().getId() <= 0) {
            return;
        }
        long userId = user.getUserData().getId();
        UserConfigData userConfig;
        try {
            userConfig = userConfigRest(context).getUserConfig(userId);
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
            return;
        }
        if (userConfig == null || userConfig.getAppConfig() == null) {
            return;
        }
        SharedPreferences preferences = preferences(context);
        if (userConfig.getVersion() <= preferences.getLong(KEY_CONFIG_VERSION + userId, 0)) {
            return;
        }
        AddressRegisterUtil.updateUserAppConfig(context, userConfig);
        preferences.edit().putLong(KEY_CONFIG_VERSION + userId, userConfig.getVersion()).apply();
        ConfigManager.notifyConfigChanged(AddressRegisterUtil.getRegisteredAppConfig(context));
    }

    public void load(Context context, Location location) {
        if (location == null) {
            return;
        }
        try {
            updateDevicePosition(context, location);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "Error updating device position " + e);
        }
    }

    /**
     * Sends the position with the device id and push token (POST /position/update). Failures reach
     * the caller.
     */
    public void updateDevicePosition(Context context, Location location) {
        preferences(context).edit()
                .putString(KEY_LAST_LAT, String.valueOf(location.getLatitude()))
                .putString(KEY_LAST_LNG, String.valueOf(location.getLongitude()))
                .apply();
        AppUtil appUtil = AppUtil.getInstance(context);
        String deviceId = appUtil != null ? appUtil.getDeviceId() : null;
        if (deviceId == null || deviceId.isEmpty()) {
            Logger.warn(TAG, "No device id; position not sent");
            return;
        }
        String token = context.getSharedPreferences(GcmTokenStore.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(GcmTokenStore.KEY_TOKEN, null);
        deviceLocationRest(context).positionUpdate(deviceId, location.getLatitude(), location.getLongitude(), token);
    }

    /**
     * @return the pending registration, or null when it could not be asked for (client not
     * connected, no location permission, no known location)
     */
    public PendingResult<Status> registerUserGeofence(Context context, GoogleApiClient apiClient, int dwellingValue) {
        if (apiClient == null || !apiClient.isConnected()) {
            return null;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.warn(TAG, "No fine location permission; geofence not registered");
            return null;
        }
        try {
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            double lat;
            double lng;
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            } else {
                SharedPreferences preferences = preferences(context);
                String storedLat = preferences.getString(KEY_LAST_LAT, null);
                String storedLng = preferences.getString(KEY_LAST_LNG, null);
                if (storedLat == null || storedLng == null) {
                    return null;
                }
                lat = Double.parseDouble(storedLat);
                lng = Double.parseDouble(storedLng);
            }
            int level = Math.max(0, Math.min(dwellingValue, MAX_DWELLING_VALUE));
            Geofence geofence = new Geofence.Builder()
                    .setRequestId(GEOFENCE_REQUEST_ID)
                    .setCircularRegion(lat, lng, GEOFENCE_RADIUS_M * (1 << level))
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setLoiteringDelay(LOITERING_DELAY_MS * (1 << level))
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                    .build();
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                    .addGeofence(geofence)
                    .build();
            Logger.info(TAG, "Registering user geofence at [" + lat + "," + lng + "], level " + level);
            return LocationServices.GeofencingApi.addGeofences(apiClient, request, geofencePendingIntent(context));
        } catch (SecurityException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public void onGeofencingError(Context context) {
        Logger.warn(TAG, "Geofencing error; starting the geofence registration again");
        try {
            context.startService(new Intent().setClassName(context, Startup.BEACON_STARTER_SERVICE));
        } catch (RuntimeException e) {
            Logger.warn(TAG, "Could not restart the geofence registration: " + e);
        }
    }

    private PendingIntent geofencePendingIntent(Context context) {
        Intent intent = new Intent().setClassName(context, GEOFENCING_SERVICE);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) {
            // Play services fills the geofence event into the intent.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getService(context, 0, intent, flags);
    }

    private synchronized UserConfigRest userConfigRest(Context context) {
        if (userConfigRest == null) {
            userConfigRest = new UserConfigRest_(context.getApplicationContext());
        }
        return userConfigRest;
    }

    private synchronized DeviceLocationRest deviceLocationRest(Context context) {
        if (deviceLocationRest == null) {
            deviceLocationRest = new DeviceLocationRest_(context.getApplicationContext());
        }
        return deviceLocationRest;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
