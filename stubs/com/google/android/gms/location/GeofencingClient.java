/*
 * Stand-in for Play services location's GeofencingClient (play-services-location is not served
 * here): adds and removes geofences in the stand-in GeofenceMonitor, which watches the framework's
 * LocationManager and sends the PendingIntent on a transition. Adding without fine location
 * permission throws SecurityException.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeofencingClient {

    private final Context context;

    GeofencingClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        GeofenceMonitor.add(context, geofencingRequest, pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        GeofenceMonitor.remove(pendingIntent);
        return Tasks.forResult(null);
    }
}
