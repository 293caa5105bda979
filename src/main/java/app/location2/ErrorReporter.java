package app.location2;

import android.util.Log;

/**
 * Where the background helpers hand the errors they catch and go on from (the advertising-id
 * lookup, the scanners, the trip alarm, the sync job). An error is logged with its stack trace;
 * it is never rethrown.
 */
public final class ErrorReporter {
    static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    /** A caught error that the caller has already handled. */
    public static void report(Throwable throwable) {
        Log.w(TAG, String.valueOf(throwable), throwable);
    }
}
