/*
 * Stand-in plumbing (no counterpart in the public API): LocationServices.FusedLocationApi, answering
 * through the FusedLocationProviderClient stand-in of the client's context.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

final class FusedLocationApiImpl implements FusedLocationProviderApi {

    private static FusedLocationProviderClient client(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return new FusedLocationProviderClient(apiClient.getContext());
    }

    private static PendingResult<Status> success() {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Override
    public Location getLastLocation(GoogleApiClient apiClient) {
        client(apiClient);
        return FrameworkLocations.lastLocation(apiClient.getContext());
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient apiClient, LocationRequest request,
            LocationListener listener) {
        client(apiClient).requestLocationUpdates(request, listener, Looper.myLooper());
        return success();
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient apiClient, LocationListener listener) {
        client(apiClient).removeLocationUpdates(listener);
        return success();
    }
}
