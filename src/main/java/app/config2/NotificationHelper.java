package app.config2;

import java.text.DateFormat;

/**
 * Date format of the in-app messaging library's error and HTTP log entries (the library's one
 * date format, {@link JsonHelper#getDateFormat()}).
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static DateFormat getDateFormat() {
        return JsonHelper.getDateFormat();
    }
}
