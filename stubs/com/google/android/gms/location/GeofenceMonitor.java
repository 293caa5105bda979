/*
 * Stand-in plumbing (no counterpart in the public API): the process's geofences, watched through
 * the framework's LocationManager (every provider, on the main looper) while any are registered. A
 * request id is unique: adding it again replaces the old geofence. Each fix is compared with each
 * geofence's circle: outside -> inside fires ENTER, inside -> outside fires EXIT, and staying inside
 * for the loitering delay fires DWELL, for the transition types the geofence asked for. The first
 * state known (at once from the last known location, else from the next fix) follows the request's
 * initial trigger. A transition sends the geofence's PendingIntent with the extras GeofencingEvent
 * reads, the triggering location being the fix that decided it (for a dwell, the last fix known).
 * Expired geofences are dropped. Geofences belong to the app's process: when another Application
 * registers (a new process, e.g. the next Robolectric test), the previous ones are forgotten.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GeofenceMonitor {

    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<String, Entry>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static Watcher watcher;
    /** The last fix seen (the last known location at a registration, then each watched fix). */
    private static Location lastFix;

    private GeofenceMonitor() {
    }

    private static final class Entry {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        final int initialTrigger;
        Boolean inside;
        boolean dwellFired;
        Runnable dwellCheck;

        Entry(Geofence geofence, PendingIntent pendingIntent, int initialTrigger) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialTrigger = initialTrigger;
        }
    }

    static void add(Context context, GeofencingRequest request, PendingIntent pendingIntent) {
        if (!FrameworkLocations.hasPermission(context, true)) {
            throw new SecurityException("Geofence usage requires ACCESS_FINE_LOCATION");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        List<Entry> added = new ArrayList<Entry>();
        synchronized (ENTRIES) {
            if (appContext != app) {
                forgetProcess();
            }
            appContext = app;
            for (Geofence geofence : request.getGeofences()) {
                Entry old = ENTRIES.remove(geofence.getRequestId());
                if (old != null && old.dwellCheck != null) {
                    MAIN.removeCallbacks(old.dwellCheck);
                }
                Entry entry = new Entry(geofence, pendingIntent, request.getInitialTrigger());
                ENTRIES.put(geofence.getRequestId(), entry);
                added.add(entry);
            }
        }
        startWatching(app);
        Location last = null;
        try {
            last = FrameworkLocations.lastLocation(app);
        } catch (SecurityException e) {
            // Checked above; the framework may still refuse.
        }
        if (last != null) {
            synchronized (ENTRIES) {
                if (lastFix == null || last.getTime() >= lastFix.getTime()) {
                    lastFix = last;
                }
            }
            evaluate(last, added);
        }
    }

    /** Drops the geofences and the watcher of a previous process (another Application). */
    private static void forgetProcess() {
        for (Entry entry : ENTRIES.values()) {
            cancelDwell(entry);
        }
        ENTRIES.clear();
        if (watcher != null) {
            watcher.manager.removeUpdates(watcher);
            watcher = null;
        }
        lastFix = null;
    }

    static void remove(PendingIntent pendingIntent) {
        synchronized (ENTRIES) {
            Iterator<Entry> it = ENTRIES.values().iterator();
            while (it.hasNext()) {
                Entry entry = it.next();
                if (entry.pendingIntent.equals(pendingIntent)) {
                    cancelDwell(entry);
                    it.remove();
                }
            }
        }
        stopWatchingIfIdle();
    }

    private static void cancelDwell(Entry entry) {
        if (entry.dwellCheck != null) {
            MAIN.removeCallbacks(entry.dwellCheck);
            entry.dwellCheck = null;
        }
    }

    private static void startWatching(Context context) {
        synchronized (ENTRIES) {
            if (watcher != null) {
                return;
            }
            LocationManager manager = FrameworkLocations.manager(context);
            if (manager == null) {
                return;
            }
            watcher = new Watcher(manager);
            for (String provider : manager.getAllProviders()) {
                try {
                    manager.requestLocationUpdates(provider, 0L, 0.0f, watcher, Looper.getMainLooper());
                } catch (SecurityException e) {
                    // The framework refused this provider.
                } catch (IllegalArgumentException e) {
                    // The provider went away.
                }
            }
        }
    }

    private static void stopWatchingIfIdle() {
        synchronized (ENTRIES) {
            if (ENTRIES.isEmpty() && watcher != null) {
                watcher.manager.removeUpdates(watcher);
                watcher = null;
            }
        }
    }

    private static void evaluate(Location location, List<Entry> entries) {
        Map<PendingIntent, Map<Integer, List<Geofence>>> fired = new LinkedHashMap<PendingIntent, Map<Integer, List<Geofence>>>();
        long now = SystemClock.elapsedRealtime();
        synchronized (ENTRIES) {
            for (Entry entry : entries) {
                if (ENTRIES.get(entry.geofence.getRequestId()) != entry) {
                    continue;
                }
                long expiry = entry.geofence.getExpirationTime();
                if (expiry != Geofence.NEVER_EXPIRE && now > expiry) {
                    cancelDwell(entry);
                    ENTRIES.remove(entry.geofence.getRequestId());
                    continue;
                }
                boolean nowInside = isInside(entry.geofence, location);
                int types = entry.geofence.getTransitionTypes();
                if (entry.inside == null) {
                    entry.inside = nowInside;
                    if (nowInside) {
                        if ((entry.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0
                                && (types & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                            collect(fired, entry, Geofence.GEOFENCE_TRANSITION_ENTER);
                        }
                        if ((entry.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_DWELL) != 0) {
                            scheduleDwell(entry);
                        }
                    } else if ((entry.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_EXIT) != 0
                            && (types & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                        collect(fired, entry, Geofence.GEOFENCE_TRANSITION_EXIT);
                    }
                } else if (!entry.inside && nowInside) {
                    entry.inside = true;
                    if ((types & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                        collect(fired, entry, Geofence.GEOFENCE_TRANSITION_ENTER);
                    }
                    scheduleDwell(entry);
                } else if (entry.inside && !nowInside) {
                    entry.inside = false;
                    cancelDwell(entry);
                    entry.dwellFired = false;
                    if ((types & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                        collect(fired, entry, Geofence.GEOFENCE_TRANSITION_EXIT);
                    }
                }
            }
        }
        send(fired, location);
        stopWatchingIfIdle();
    }

    private static void scheduleDwell(final Entry entry) {
        if ((entry.geofence.getTransitionTypes() & Geofence.GEOFENCE_TRANSITION_DWELL) == 0 || entry.dwellFired) {
            return;
        }
        cancelDwell(entry);
        entry.dwellCheck = new Runnable() {
            @Override
            public void run() {
                Location location;
                Map<PendingIntent, Map<Integer, List<Geofence>>> fired =
                        new LinkedHashMap<PendingIntent, Map<Integer, List<Geofence>>>();
                synchronized (ENTRIES) {
                    entry.dwellCheck = null;
                    if (ENTRIES.get(entry.geofence.getRequestId()) != entry || !Boolean.TRUE.equals(entry.inside)) {
                        return;
                    }
                    entry.dwellFired = true;
                    collect(fired, entry, Geofence.GEOFENCE_TRANSITION_DWELL);
                    location = lastFix;
                }
                send(fired, location);
            }
        };
        MAIN.postDelayed(entry.dwellCheck, entry.geofence.getLoiteringDelay());
    }

    private static boolean isInside(Geofence geofence, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(geofence.getLatitude(), geofence.getLongitude(), location.getLatitude(),
                location.getLongitude(), distance);
        return distance[0] <= geofence.getRadius();
    }

    private static void collect(Map<PendingIntent, Map<Integer, List<Geofence>>> fired, Entry entry, int transition) {
        Map<Integer, List<Geofence>> byTransition = fired.get(entry.pendingIntent);
        if (byTransition == null) {
            byTransition = new LinkedHashMap<Integer, List<Geofence>>();
            fired.put(entry.pendingIntent, byTransition);
        }
        List<Geofence> geofences = byTransition.get(transition);
        if (geofences == null) {
            geofences = new ArrayList<Geofence>();
            byTransition.put(transition, geofences);
        }
        geofences.add(entry.geofence);
    }

    private static void send(Map<PendingIntent, Map<Integer, List<Geofence>>> fired, Location location) {
        Context context;
        synchronized (ENTRIES) {
            context = appContext;
        }
        for (Map.Entry<PendingIntent, Map<Integer, List<Geofence>>> perIntent : fired.entrySet()) {
            for (Map.Entry<Integer, List<Geofence>> perTransition : perIntent.getValue().entrySet()) {
                ArrayList<Bundle> list = new ArrayList<Bundle>();
                for (Geofence geofence : perTransition.getValue()) {
                    list.add(((CircularGeofence) geofence).toBundle());
                }
                Intent fillIn = new Intent();
                fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, perTransition.getKey().intValue());
                fillIn.putParcelableArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, list);
                if (location != null) {
                    fillIn.putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, location);
                }
                try {
                    perIntent.getKey().send(context, 0, fillIn);
                } catch (PendingIntent.CanceledException e) {
                    remove(perIntent.getKey());
                }
            }
        }
    }

    private static final class Watcher implements android.location.LocationListener {

        final LocationManager manager;

        Watcher(LocationManager manager) {
            this.manager = manager;
        }

        @Override
        public void onLocationChanged(Location location) {
            List<Entry> entries;
            synchronized (ENTRIES) {
                if (watcher != this) {
                    return;
                }
                lastFix = location;
                entries = new ArrayList<Entry>(ENTRIES.values());
            }
            evaluate(location, entries);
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
