/*
 * Turns geofence dwell and exit events into point-of-interest calls on the tracker. It also keeps
 * a persisted set of fence ids the device is dwelling in, so that an exit is reported only for a
 * fence that earlier had a dwell. processIntent loads that set from shared preferences and runs
 * parseFence on each triggering fence id. That yields the id, the version and the event's
 * triggering location. The set is updated and written back. locationTracker must be set before
 * processIntent runs; the subclass's init does this in onCreate.
 */
package selteno.jbus.ads.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Set;

import unnamed.PoiManager;
import unnamed.Logger;

public class AdGeofencingService extends IntentService {
    /**
     * Filled only by parseFence. latitude and longitude come from the event's triggering location,
     * not from the fence itself.
     */
    static class GeofenceRequest {
        public long poiId;
        public long poiVersion;
        public double latitude;
        public double longitude;
        
        private GeofenceRequest() {}
    }
    
    protected PoiManager locationTracker;
    
    /**
     * Preference key under which the dwelt-in fence ids are stored as a JSON array.
     */
    private static String fencesKey = "belnorel.service.dwelling.fences";
    
    public AdGeofencingService() {
        super("AdGeofencingService");
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        processIntent(intent);
    }
    
    /**
     * Reads back what saveFences wrote. The "[]" default gives an empty set on the first run or
     * after the preferences are cleared.
     */
    private Set loadFences() {
        SharedPreferences preferences = getSharedPreferences("belnorel.ads.prefs", MODE_PRIVATE);
        
        String savedFences =
            preferences.getString(fencesKey, "[]");
        
        return new GsonBuilder().create().fromJson(savedFences, Set.class);
    }
    
    /**
     * Replaces the whole stored set. apply() writes asynchronously, so the call returns before the
     * value reaches disk.
     */
    private void saveFences(Set fences) {
        SharedPreferences preferences = getSharedPreferences("belnorel.ads.prefs", MODE_PRIVATE);
        
        String serializedFences = new GsonBuilder().create().toJson(fences, Set.class);
        
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(fencesKey, serializedFences).apply();
    }
    
    protected void processIntent(Intent intent) {
        Set fences = loadFences();
        locationTracker.updateLocation(null);
            
        Logger.debug("busapp.ads", "Parsing geofence intent");
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // Returns before saveFences, which leaves the stored set as it was.
        if(event.hasError()) {
            Logger.error("busapp.ads", "Geofence intent contained error " + event.getErrorCode());
            return;
        }
        
        int transition = event.getGeofenceTransition();
        // 4: dwelling inside a fence, 2: leaving it
        if(transition == 4
                || transition == 2) {
            
            List<Geofence> requests = event.getTriggeringGeofences();
            // Each triggering fence is handled on its own. A malformed id skips only that fence,
            // not the rest of the event.
            for(Geofence request : requests) {
                String id = request.getRequestId();
                AdGeofencingService.GeofenceRequest req = parseFence(event, id);
                if(req == null) {
                    continue;
                }
                
                if(transition == 4) {
                    locationTracker.onPoiDwell(req.poiId, req.poiVersion, req.latitude, req.longitude);
                    // Adding an id that is already present changes nothing. A repeated dwell still
                    // calls onPoiDwell, but the id is stored once.
                    fences.add(id);
                } else if(transition == 2) {
                    if(fences.remove(id)) { // If false, then the event is spurious
                        locationTracker.onPoiExit(req.poiId, req.poiVersion, req.latitude, req.longitude);
                    }
                }
            }
        }
        
        // Also reached for other transition codes, in which case the unchanged set is written
        // back.
        saveFences(fences);
    }
    
    /**
     * Example: "poi_42_3" becomes "42_3" and then ["42","3"], giving poiId 42 and poiVersion 3.
     * "poi_42" and "poi_42_" each give one component, because split drops trailing empty strings,
     * so both return null. "poi_a_3" fails in parseLong and also returns null.
     */
    private GeofenceRequest parseFence(GeofencingEvent event, String id) {
        // Fence ids are defined as poi_<poi_id>_<poi_version>
        if (!id.startsWith("poi_")) {
            Logger.warn("busapp.ads", "Got weird geofence (ignoring): " + id);
            return null;
        }
        
        String[] components = id.substring(4).split("_"); // str.substring(4) removes "poi_" 
        if(components.length != 2) {
            Logger.warn("busapp.ads", "Got weird geofence request id (ignoring): " + id);
            return null;
        }
        
        try {
            long poiId = Long.parseLong(components[0]);
            long poiVersion = Long.parseLong(components[1]);
            // Every fence from the same event gets the same triggering location.
            double requestLatitude = event.getTriggeringLocation().getLatitude();
            double requestLongitude = event.getTriggeringLocation().getLongitude();
            
            GeofenceRequest request = new GeofenceRequest();
            request.poiId = poiId;
            request.poiVersion = poiVersion;
            request.latitude = requestLatitude;
            request.longitude = requestLongitude;
            
            return request;
            
        } catch(NumberFormatException e) {
            Logger.warn("busapp.ads", "Got weird geofence request id (ignoring): " + id);
        }

        return null;
    }
}
