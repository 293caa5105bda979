package selteno.jbus.stops.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.Map;

import unnamed.AppInitializer;
import unnamed.Analytics;

public class GeofenceService extends IntentService {

    public GeofenceService() {
        super("geoFenceService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * Null or error events are dropped. Each triggering geofence is sent as its own analytics
     * event, with its request id added to params built from the event payload.
     */
    private void handleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event != null && !event.hasError()) {
            for (Geofence geofence : event.getTriggeringGeofences()) {
                String requestId = geofence.getRequestId();
                String type = getRequestType(event.getGeofenceTransition());
                Map<String, String> params = Analytics.buildParams(event.getTriggeringLocation(), getBaseContext());
                params.put(Analytics.REQUEST_ID_KEY, requestId);
                Analytics.send(type, params, getBaseContext());
            }
        }
    }

    private String getRequestType(int transitionType) {
        // Only transition 1 counts as an enter; every other value is reported as an exit.
        return transitionType == 1 ? Analytics.EVENT_ENTER : Analytics.EVENT_EXIT;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // Not sticky: the system does not restart the service with a null intent after killing it.
        return START_NOT_STICKY;
    }
}
