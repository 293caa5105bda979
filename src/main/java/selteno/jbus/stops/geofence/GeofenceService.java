package selteno.jbus.stops.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

import unnamed.AppInitializer;
import unnamed.Analytics;
import unnamed.GeofenceEvent;
import unnamed.GeofenceItem;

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
        GeofenceEvent event = GeofenceEvent.parseFrom(intent);
        if (event != null && !event.isError()) {
            for (GeofenceItem geofence : event.getTriggeringGeofences()) {
                String requestId = geofence.getRequestId();
                String type = getRequestType(event.getTransitionType());
                Map<String, String> params = Analytics.buildParams(event.getPayload(), getBaseContext());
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
