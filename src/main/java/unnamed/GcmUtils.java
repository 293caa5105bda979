package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the push registration that GcmTokenStore keeps: the device counts as registered once the
 * server accepted a token for it, and that token is the registration id sent along with reports.
 */
public final class GcmUtils {

    private GcmUtils() {
    }

    public static boolean isRegistered(Context context) {
        String token = getRegistrationId(context);
        return token != null && !token.isEmpty();
    }

    /**
     * Null when no token was accepted yet.
     */
    public static String getRegistrationId(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(GcmTokenStore.PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(GcmTokenStore.KEY_TOKEN, null);
    }
}
