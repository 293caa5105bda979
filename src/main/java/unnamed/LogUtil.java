package unnamed;

import android.util.Log;

/**
 * Debug lines of the location screens (for example the result of a Play services resolution).
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
