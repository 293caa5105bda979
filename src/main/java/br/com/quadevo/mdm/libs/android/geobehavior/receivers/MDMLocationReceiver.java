package br.com.quadevo.mdm.libs.android.geobehavior.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import storage.LocalStorage;

/**
 * Location of the in-app messaging library's geo behaviour: requestLocation() asks for the device's
 * last known location and keeps it (latitude, longitude, accuracy, date) under
 * {@link #STORAGE_KEY}; a broadcast to this receiver does the same.
 */
public class MDMLocationReceiver extends BroadcastReceiver {
    public static final String STORAGE_KEY = "MDMLastLocation";

    @Override
    public void onReceive(Context context, Intent intent) {
        requestLocation(context.getApplicationContext());
    }

    /** Throws SecurityException without the location permission (LocationJobService catches it). */
    public static void requestLocation(final Context context) {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location == null) return;
                try {
                    JSONObject json = new JSONObject();
                    json.put("latitude", location.getLatitude());
                    json.put("longitude", location.getLongitude());
                    json.put("accuracy", location.getAccuracy());
                    json.put("dateTime", JsonHelper.getDateFormat().format(new java.util.Date(location.getTime())));
                    LocalStorage.save(context, json.toString(), STORAGE_KEY);
                } catch (Throwable t) {
                    ErrorReporter.reportError(t, "mdm-geobehavior", 4);
                }
            }
        });
    }
}
