/*
 * Stand-in for Play services location's FusedLocationProviderClient (play-services-location is not
 * served here): hands on to the framework's LocationManager through FrameworkLocations.
 * getLastLocation gives the newest last known location of any provider (null if none); update
 * requests deliver each fix to the listener on the given looper. As in the library, a call without
 * location permission throws SecurityException.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(FrameworkLocations.lastLocation(context));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationListener listener,
            Looper looper) {
        FrameworkLocations.request(context, listener, request, looper, new FrameworkLocations.Sink() {
            @Override
            public void deliver(Location location) {
                listener.onLocationChanged(location);
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationListener listener) {
        FrameworkLocations.remove(listener);
        return Tasks.forResult(null);
    }
}
