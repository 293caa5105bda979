package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push token the server accepted (GCMRegistrationService saves it only after a
 * successful registration), with the time it was registered.
 */
public final class GcmTokenStore {

    static final String PREFS_NAME = "selteno.jbus.gcm.prefs";
    static final String KEY_TOKEN = "gcm_token";
    static final String KEY_REGISTERED_AT = "gcm_token_registered_at";

    private GcmTokenStore() {
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putLong(KEY_REGISTERED_AT, System.currentTimeMillis())
                .apply();
    }
}
