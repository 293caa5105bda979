package unnamed;

import android.content.Context;

/**
 * Denial count of a runtime permission as the recharge screen uses it (READ_PHONE_STATE under
 * "permission.key.read_phone_state"): from the third denial on it offers the app settings instead
 * of asking again. The count lives in PermissionTracker's store, so the login and coupon screens
 * see the same count for the same key.
 */
public final class PermissionPreferences {

    private PermissionPreferences() {
    }

    /**
     * The permission was granted: the count starts again from zero.
     */
    public static void markGranted(Context context, String key) {
        PermissionTracker.clearDenied(context, key);
    }

    public static void incrementDenials(Context context, String key) {
        PermissionTracker.recordDenied(context, key);
    }

    public static int getDenials(Context context, String key) {
        return PermissionTracker.getDenialCount(context, key);
    }
}
