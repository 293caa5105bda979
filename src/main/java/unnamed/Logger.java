package unnamed;

import android.util.Log;

/**
 * The app's log lines, each with a tag naming the part of the app that writes it (for example
 * "belnorel.location.geofencing"). Errors also go to the error log (ErrorLogger), so they are
 * still there after the process ends.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
        ErrorLogger.log(tag + ": " + message);
    }
}
