/*
 * Stand-in for Play services location's older GeofencingApi (play-services-location is not served
 * here), reached as LocationServices.GeofencingApi with a connected GoogleApiClient; it works as the
 * GeofencingClient stand-in does.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GeofencingApi {

    PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest geofencingRequest,
            PendingIntent pendingIntent);
}
