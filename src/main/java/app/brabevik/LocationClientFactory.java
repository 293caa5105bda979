/*
 * Picks a LocationClient for a context. When WifiState reports false it returns a
 * FallbackLocationClient; otherwise it returns a FusedLocationClient over the fused provider. It
 * returns a ReflectiveLocationClient instead when getting or probing that provider raises
 * IncompatibleClassChangeError.
 */
package app.brabevik;

import android.content.Context;

import app.fallback.FallbackLocationClient;
import app.location.fused.FusedLocationClient;
import app.location4.ReflectiveLocationClient;
import app.location3.StringResources;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public final class LocationClientFactory {

    public static LocationClient createLocationClient(Context context) {
        if (!((Boolean) new WifiState(context).invoke()).booleanValue()) {
            return new FallbackLocationClient();
        }
        try {
            FusedLocationProviderClient googleLocationProvider = LocationServices.getFusedLocationProviderClient(context);

            try {
                // An IncompatibleClassChangeError from this probe call reaches the outer catch. A
                // SecurityException is ignored, so the fused client is still returned.
                googleLocationProvider.getLastLocation();
            } catch (SecurityException e) {
            }

            return new FusedLocationClient(googleLocationProvider);
        } catch (IncompatibleClassChangeError e2) {
            StringResources metrics = new StringResources();
            return new ReflectiveLocationClient(context, metrics);
        }
    }
}
