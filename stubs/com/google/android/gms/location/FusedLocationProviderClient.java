/*
 * Stand-in for Play services location's FusedLocationProviderClient (play-services-location is not
 * served here): hands on to the framework's LocationManager through FrameworkLocations.
 * getLastLocation gives the newest last known location of any provider (null if none);
 * getCurrentLocation waits for the next fix (null after 30 s without one, cancelled by the token);
 * update requests deliver each fix to the callback/listener on the given looper, or send it in the
 * PendingIntent under LocationResult's extra (and LocationManager.KEY_LOCATION_CHANGED). As in the
 * library, a call without location permission throws SecurityException.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {

    static final long CURRENT_LOCATION_TIMEOUT_MILLIS = 30000L;

    private final Context context;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(FrameworkLocations.lastLocation(context));
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        FrameworkLocations.checkPermission(context);
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            return Tasks.forCanceled();
        }
        final TaskCompletionSource<Location> source = cancellationToken != null
                ? new TaskCompletionSource<Location>(cancellationToken) : new TaskCompletionSource<Location>();
        final Object key = new Object();
        LocationRequest request = new LocationRequest.Builder(priority, 0L)
                .setMaxUpdates(1)
                .build();
        FrameworkLocations.request(context, key, request, Looper.getMainLooper(), new FrameworkLocations.Sink() {
            @Override
            public void deliver(Location location) {
                source.trySetResult(location);
            }
        });
        if (cancellationToken != null) {
            cancellationToken.onCanceledRequested(new OnTokenCanceledListener() {
                @Override
                public void onCanceled() {
                    FrameworkLocations.remove(key);
                }
            });
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FrameworkLocations.remove(key)) {
                    source.trySetResult(null);
                }
            }
        }, CURRENT_LOCATION_TIMEOUT_MILLIS);
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback,
            Looper looper) {
        FrameworkLocations.request(context, callback, request, looper, new FrameworkLocations.Sink() {
            @Override
            public void deliver(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        });
        return Tasks.forResult(null);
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

    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        requestUpdates(context, request, pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        FrameworkLocations.remove(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationListener listener) {
        FrameworkLocations.remove(listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        FrameworkLocations.remove(pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> flushLocations() {
        return Tasks.forResult(null);
    }

    static void requestUpdates(final Context context, LocationRequest request, final PendingIntent pendingIntent) {
        FrameworkLocations.request(context, pendingIntent, request, Looper.getMainLooper(), new FrameworkLocations.Sink() {
            @Override
            public void deliver(Location location) {
                Intent fillIn = new Intent();
                fillIn.putExtra(LocationResult.EXTRA_LOCATION_RESULT,
                        LocationResult.create(Collections.singletonList(location)));
                fillIn.putExtra(LocationManager.KEY_LOCATION_CHANGED, location);
                try {
                    pendingIntent.send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException e) {
                    FrameworkLocations.remove(pendingIntent);
                }
            }
        });
    }
}
