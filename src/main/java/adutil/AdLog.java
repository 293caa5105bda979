package adutil;

import android.util.Log;

/**
 * Debug log of the ad view helpers, tagged with the simple class name of the caller.
 */
public final class AdLog {
    private AdLog() {
    }

    public static void log(Object source, String message) {
        Log.d(source == null ? "AdLog" : source.getClass().getSimpleName(), message);
    }
}
