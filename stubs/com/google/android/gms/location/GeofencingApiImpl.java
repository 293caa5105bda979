/*
 * Stand-in plumbing (no counterpart in the public API): LocationServices.GeofencingApi, answering
 * through the GeofencingClient stand-in of the client's context.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

final class GeofencingApiImpl implements GeofencingApi {

    private static GeofencingClient client(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return new GeofencingClient(apiClient.getContext());
    }

    @Override
    public PendingResult<Status> addGeofences(GoogleApiClient apiClient, GeofencingRequest geofencingRequest,
            PendingIntent pendingIntent) {
        client(apiClient).addGeofences(geofencingRequest, pendingIntent);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
