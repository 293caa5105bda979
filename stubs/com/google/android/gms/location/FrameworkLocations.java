/*
 * Stand-in plumbing for the Play services location stand-ins (no counterpart in the public API):
 * hands every request on to the framework's android.location.LocationManager, which Robolectric
 * lets a run set (ShadowLocationManager: providers, last known locations, simulated fixes).
 * Priority picks the providers: high accuracy and balanced listen to "gps" and "network", low power
 * to "network" and "passive", passive to "passive" (else every provider there is). Registrations are
 * keyed by the caller's listener, callback or PendingIntent, so a second request for the same key
 * replaces the first, as in the real client.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FrameworkLocations {

    interface Sink {
        void deliver(Location location);
    }

    private static final Map<Object, Registration> REGISTRATIONS = new HashMap<Object, Registration>();

    private FrameworkLocations() {
    }

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static boolean hasPermission(Context context, boolean fineRequired) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        boolean fine = context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid)
                == PackageManager.PERMISSION_GRANTED;
        return fine || (!fineRequired && coarse);
    }

    static void checkPermission(Context context) {
        if (!hasPermission(context, false)) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION"
                    + " permission to perform any location operations.");
        }
    }

    /** The newest last known location of any provider, or null. */
    static Location lastLocation(Context context) {
        checkPermission(context);
        LocationManager manager = manager(context);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // The framework refused this provider.
            } catch (IllegalArgumentException e) {
                // The provider went away.
            }
        }
        return best;
    }

    static List<String> providers(LocationManager manager, int priority) {
        List<String> all = manager.getAllProviders();
        List<String> wanted = new ArrayList<String>();
        switch (priority) {
            case Priority.PRIORITY_HIGH_ACCURACY:
            case Priority.PRIORITY_BALANCED_POWER_ACCURACY:
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            case Priority.PRIORITY_LOW_POWER:
                wanted.add(LocationManager.NETWORK_PROVIDER);
                wanted.add(LocationManager.PASSIVE_PROVIDER);
                break;
            default:
                wanted.add(LocationManager.PASSIVE_PROVIDER);
                break;
        }
        wanted.retainAll(all);
        return wanted.isEmpty() ? new ArrayList<String>(all) : wanted;
    }

    static void request(Context context, Object key, LocationRequest request, Looper looper, Sink sink) {
        checkPermission(context);
        remove(key);
        LocationManager manager = manager(context);
        if (manager == null) {
            return;
        }
        Looper target = looper != null ? looper
                : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        Registration registration = new Registration(manager, sink);
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(key, registration);
        }
        for (String provider : providers(manager, request.getPriority())) {
            try {
                manager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), 0.0f,
                        registration, target);
            } catch (IllegalArgumentException e) {
                // The provider went away.
            }
        }
    }

    static boolean remove(Object key) {
        Registration registration;
        synchronized (REGISTRATIONS) {
            registration = REGISTRATIONS.remove(key);
        }
        if (registration == null) {
            return false;
        }
        registration.manager.removeUpdates(registration);
        return true;
    }

    private static final class Registration implements android.location.LocationListener {

        final LocationManager manager;
        final Sink sink;
        Location last;

        Registration(LocationManager manager, Sink sink) {
            this.manager = manager;
            this.sink = sink;
        }

        @Override
        public void onLocationChanged(Location location) {
            // One fix can reach two providers' listeners (e.g. "network" and "passive").
            if (location == null || isSame(last, location)) {
                return;
            }
            last = location;
            sink.deliver(location);
        }

        private static boolean isSame(Location a, Location b) {
            return a != null && a.getTime() == b.getTime() && a.getLatitude() == b.getLatitude()
                    && a.getLongitude() == b.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
