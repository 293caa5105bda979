package selteno.jbus.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class BelnorelInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        // Start intent to register device.
        super.onTokenRefresh();
        // Starts GCMRegistrationService so the refreshed token is sent to the server again.
        startService(new Intent(this, GCMRegistrationService.class));
    }
}
