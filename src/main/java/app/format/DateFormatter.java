package app.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The readable time stamp that goes beside a millisecond time in a stored record (the cell
 * scanner's operator record, the crash report): local time, "yyyy-MM-dd HH:mm:ss".
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String formatDate(long timeMillis) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }
}
