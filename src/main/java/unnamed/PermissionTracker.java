package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts how often the user denied a runtime permission, across launches, so a screen can switch
 * from asking again to pointing at the app settings. Each permission has its own key (for example
 * "permission.key.read_phone_state"); the count is kept under that key in the default shared
 * preferences, the same store every screen that asks for that permission reads.
 */
public final class PermissionTracker {

    private PermissionTracker() {
    }

    /**
     * Called on a grant: the count starts again from zero.
     */
    public static void clearDenied(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Called on a denial (a cancelled request counts as one).
     */
    public static void recordDenied(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public static int getDenialCount(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
