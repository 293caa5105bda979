/*
 * Stand-in for Play services location's LocationServices (play-services-location is not served
 * here): the entry points of the location stand-ins, all handing on to the framework's
 * LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>();

    @Deprecated
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationApiImpl();

    @Deprecated
    public static final GeofencingApi GeofencingApi = new GeofencingApiImpl();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }
}
