/*
 * Stand-in for Play services location's older FusedLocationProviderApi (play-services-location is
 * not served here), reached as LocationServices.FusedLocationApi with a connected GoogleApiClient.
 * Calls go to the framework's LocationManager like the FusedLocationProviderClient stand-in; a
 * client that is not connected throws IllegalStateException, as in the library.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
