/*
 * Handles geofence transition intents on the IntentService worker thread. For an exit or dwell on
 * the geofence with id user_beacon_geofence, it connects a fresh location client and sends the
 * last known position through geofenceHelper. It then updates a stored dwelling counter and
 * registers the geofence again with that counter. An erroneous or null event, or a client that
 * does not connect within 30 seconds, is reported through onGeofencingError instead.
 * geofenceHelper is injected by GeofencingService_.
 */
package selteno.jbus.location;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import unnamed.ConfigLoader;
import unnamed.Logger;

/**
 * Geofencing service.
 */
public class GeofencingService extends IntentService
        implements GoogleApiClient.OnConnectionFailedListener {

    protected ConfigLoader geofenceHelper;

    private GoogleApiClient apiClient;

    public GeofencingService() {
        super("GeofencingService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        Location location;
        Logger.info("belnorel.location.geofencing",
                "Handling geofence intent");
        final GeofencingEvent geofencingEvent =
                GeofencingEvent.fromIntent(intent);
        if (geofencingEvent != null &&
                !geofencingEvent.hasError()) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addOnConnectionFailedListener(this)
                    .build();
            // Blocks this worker thread for up to 30 s. A timeout or failure leaves the client
            // unconnected and takes the error branch.
            apiClient.blockingConnect(30, TimeUnit.SECONDS);
            if (apiClient.isConnected()) {
                Logger.info("belnorel.location.geofencing",
                        "Api client connected");
                // 2 is Geofence.GEOFENCE_TRANSITION_EXIT. Enter transitions pass through with no
                // action.
                final int geofenceTransition =
                        geofencingEvent.getGeofenceTransition();
                // Transition 4 is dwelling inside the geofence
                if (geofenceTransition == 2
                        || geofenceTransition == 4) {

                    // With no last known location, nothing is sent and the geofence is not
                    // registered again.
                    if ((location = LocationServices.FusedLocationApi
                            .getLastLocation(apiClient)) != null) {
                        for (final Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
                            // Other geofences in the same event are ignored.
                            if ("user_beacon_geofence"
                                    .equals(geofence.getRequestId())) {
                                try {
                                    Logger.info("belnorel.location.geofencing",
                                            "Sending position update ["
                                                    + formatCoordinate(location.getLatitude())
                                                    + "," +
                                                    formatCoordinate(location.getLongitude())
                                                    + "]");
                                    // A failed position update is only logged, so the counter
                                    // update and the registration still run.
                                    this.geofenceHelper.updateDevicePosition(this, location);
                                } catch (Exception e) {
                                    Logger.warn("belnorel.location.geofencing",
                                            "Error updating device position "
                                                    + e);
                                }
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Counts consecutive dwell events, capped at 2, and resets on
                                // exit. Example: from a stored 0, one dwell gives 1, another gives
                                // 2 and a third stays at 2; an exit sets it back to 0.
                                int dwellingValue = prefs.getInt("dwelling_increment_key", 0);
                                if (geofenceTransition == 4) {
                                    if (dwellingValue < 2) {
                                        dwellingValue++;
                                    }
                                } else {
                                    dwellingValue = 0;
                                }
                                editor.putInt("dwelling_increment_key", dwellingValue);
                                // commit writes synchronously, so the next intent, handled after
                                // this one, reads the new value.
                                editor.commit();
                                Logger.debug("belnorel.location.geofencing", "dwelling_increment_key value: " + dwellingValue);
                                // Registers the geofence again with the updated counter as the
                                // third argument.
                                this.geofenceHelper.registerUserGeofence(this,
                                        apiClient,
                                        dwellingValue);
                            }
                        }
                    }
                }
            } else {
                Logger.warn("belnorel.location.geofencing",
                        "ApiClient not connected");
                this.geofenceHelper.onGeofencingError(this);
            }
        } else {
            // A null event skips the error-code log but still reaches onGeofencingError.
            if (geofencingEvent != null) {
                Logger.warn("belnorel.location.geofencing",
                        "Geofence intent contained"
                                + " error " + geofencingEvent.getErrorCode());
            }
            this.geofenceHelper.onGeofencingError(this);
        }
    }

    /**
     * Rounds the exact binary value of the double half-up to 6 decimals, for log output only.
     * Example: -23.5505199 becomes -23.550520, printed as "-23.55052".
     */
    private String formatCoordinate(final double value) {
        return Double.valueOf(new BigDecimal(value)
                .setScale(6, BigDecimal.ROUND_HALF_UP)
                .doubleValue()).toString();
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        // Only logs; the connection state is checked after blockingConnect instead.
        Logger.info("belnorel.location.geofencing",
                "Geofencing service on connection failed");
    }
}
