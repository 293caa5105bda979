/*
 * Registers the device for push messages. It fetches a GCM token for the app's sender id and posts
 * it to the push REST endpoint together with the device id, model, an Amazon id and version code
 * 98. The token is saved locally only when the server answers true. All of this runs on the
 * IntentService worker thread, which keeps the blocking calls off the main thread; errors are
 * logged and dropped.
 */
package selteno.jbus.gcm;

import android.app.IntentService;
import android.content.Intent;

import selteno.jbus.AppUtil;
import selteno.jbus.R;
import selteno.jbus.rest.pushNotifications.PushNotificationsRest_;
import selteno.jbus.rest.pushNotifications.data.PushNotificationData;

import com.google.android.gms.iid.InstanceID;

import unnamed.AmazonIdProvider;
import unnamed.ErrorLogger;
import unnamed.GcmTokenStore;

/**
 * GCM Registration Service class.
 */
public class GCMRegistrationService extends IntentService {

    public GCMRegistrationService() {
        super("GCMRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            //Check if we have a valid device ID
            if (hasValidDeviceId()) {

                InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
                // getToken blocks on a network call, using the sender id resource and the "GCM"
                // scope.
                String token = instanceID.getToken(getString(R.string.gcmSenderId), "GCM", null);

                //register with token
                registerToken(token);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void registerToken(String token) {
        try {
            AppUtil appUtil = AppUtil.getInstance(getBaseContext());
            PushNotificationData pushData = new PushNotificationData();
            pushData.setDeviceId(appUtil.getDeviceId());
            pushData.setGcmToken(token);
            pushData.setDeviceModel(appUtil.getDeviceModel());
            pushData.setAmazonId(AmazonIdProvider.getInstance(getBaseContext()).getAmazonId());
            pushData.setVersionCode(98);

            PushNotificationsRest_ rest = new PushNotificationsRest_(getApplicationContext());
            Boolean result = rest.registerGcmToken(pushData);

            // A null or false result leaves the locally stored token unchanged.
            if (result != null && result) {
                GcmTokenStore.saveToken(getBaseContext(), token);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private boolean hasValidDeviceId() {
        // The instance is fetched before the static validity check, and its return value is not
        // used.
        AppUtil.getInstance(getBaseContext());
        return AppUtil.isDeviceIdValid();
    }

}
