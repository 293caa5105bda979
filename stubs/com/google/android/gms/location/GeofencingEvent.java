/*
 * Stand-in for Play services location's GeofencingEvent (play-services-location is not served
 * here): reads the extras that the stand-in geofence monitor (GeofenceMonitor) puts in the intent it
 * sends on a transition, or that a test puts there the same way:
 *   EXTRA_TRANSITION (int 1 enter / 2 exit / 4 dwell), EXTRA_TRIGGERING_LOCATION (Location),
 *   EXTRA_GEOFENCE_LIST (ArrayList of Bundles: requestId, latitude, longitude, radius,
 *   transitionTypes, expirationTime, loiteringDelay, notificationResponsiveness),
 *   EXTRA_ERROR_CODE (int, absent when there is no error).
 * As in the library, any non-null intent gives an event; one without these extras has no
 * geofences, no location and transition -1.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    public static final String EXTRA_ERROR_CODE = "gms_error_code";

    private final int errorCode;
    private final int geofenceTransition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int errorCode, int geofenceTransition, List<Geofence> triggeringGeofences,
            Location triggeringLocation) {
        this.errorCode = errorCode;
        this.geofenceTransition = geofenceTransition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        intent.setExtrasClassLoader(GeofencingEvent.class.getClassLoader());
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transition = -1;
        }
        List<Geofence> geofences = null;
        ArrayList<Bundle> list = intent.getParcelableArrayListExtra(EXTRA_GEOFENCE_LIST);
        if (list != null) {
            geofences = new ArrayList<Geofence>(list.size());
            for (Bundle bundle : list) {
                geofences.add(CircularGeofence.fromBundle(bundle));
            }
        }
        Location location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        return new GeofencingEvent(errorCode, transition, geofences, location);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
