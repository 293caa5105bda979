package unnamed;

import android.content.Context;

/**
 * How often the user denied a runtime permission (key "permission.key.*"), kept across launches
 * in the same store as PermissionTracker, so every screen asking for a permission sees one count.
 */
public final class PermissionRequestCounter {

    private PermissionRequestCounter() {
    }

    public static void reset(Context context, String key) {
        PermissionTracker.clearDenied(context, key);
    }

    public static void increment(Context context, String key) {
        PermissionTracker.recordDenied(context, key);
    }

    public static int getCount(Context context, String key) {
        return PermissionTracker.getDenialCount(context, key);
    }
}
