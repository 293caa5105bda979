package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;

import selteno.jbus.R;

/**
 * Checks, after a map screen has asked for location updates, that the device's location is
 * switched on at all (the GPS or the network provider). When it is off, the user is asked once
 * per app run to switch it on, and the system's location settings are opened on "yes".
 * <p>
 * Usage: LocationSettingsChecker.with(activity, locationClient).check().
 */
public class LocationSettingsChecker {

    /**
     * The question is asked at most once per run of the app, although every resume of a map
     * screen checks again.
     */
    private static boolean asked = false;

    private final Activity activity;
    private final GoogleApiClient client;

    private LocationSettingsChecker(Activity activity, GoogleApiClient client) {
        this.activity = activity;
        this.client = client;
    }

    public static LocationSettingsChecker with(Activity activity, GoogleApiClient client) {
        return new LocationSettingsChecker(activity, client);
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    private boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return isEnabled(manager, LocationManager.GPS_PROVIDER)
                || isEnabled(manager, LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks the user to switch the location on when it is off. Does nothing while the location
     * client is not connected, when the screen is finishing, or when the question was already
     * asked in this run.
     */
    public void check() {
        if (asked || activity.isFinishing() || (client != null && !client.isConnected())) {
            return;
        }
        if (isLocationEnabled()) {
            return;
        }
        asked = true;

        new AlertDialog.Builder(activity)
                .setMessage(R.string.location_settings_off_message)
                .setPositiveButton(R.string.location_settings_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openLocationSettings();
                    }
                })
                .setNegativeButton(R.string.location_settings_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    private void openLocationSettings() {
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // No settings screen on this device: nothing more to offer.
        }
    }

    private static boolean isEnabled(LocationManager manager, String provider) {
        try {
            return manager.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
