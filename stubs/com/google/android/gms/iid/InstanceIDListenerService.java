/*
 * Stand-in for GCM's InstanceIDListenerService (play-services-iid is not served here): an
 * android.app.Service that calls onTokenRefresh() when started with the InstanceID action
 * ("com.google.android.gms.iid.InstanceID"), the way Play services asks an app to fetch new tokens;
 * here only a test or the app itself sends it. It then stops itself for that start.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    public InstanceIDListenerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
                onTokenRefresh();
            }
        } finally {
            stopSelfResult(startId);
        }
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }
}
