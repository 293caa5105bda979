package unnamed;

import android.content.Context;

/**
 * Denial count of a runtime permission as the coupon screen uses it (READ_PHONE_STATE under
 * "permission.key.read_phone_state"); kept in PermissionTracker's store, shared with the recharge
 * and login screens.
 */
public final class PermissionStore {

    private PermissionStore() {
    }

    /**
     * The permission was granted: the count starts again from zero.
     */
    public static void clear(Context context, String key) {
        PermissionTracker.clearDenied(context, key);
    }

    public static void increment(Context context, String key) {
        PermissionTracker.recordDenied(context, key);
    }

    public static int getCount(Context context, String key) {
        return PermissionTracker.getDenialCount(context, key);
    }
}
