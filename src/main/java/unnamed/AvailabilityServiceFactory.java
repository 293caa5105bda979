package unnamed;

import android.content.Context;

/**
 * Hands out the app's AvailabilityService (under the names the screens use).
 */
public class AvailabilityServiceFactory {

    private static AvailabilityService instance;

    private AvailabilityServiceFactory() {
    }

    public static synchronized AvailabilityService getInstance(Context context) {
        if (instance == null) {
            instance = new AvailabilityService(context);
        }
        return instance;
    }

    public static AvailabilityService get(Context context) {
        return getInstance(context);
    }

    public static AvailabilityService from(Context context) {
        return getInstance(context);
    }

    public static AvailabilityService create(Context context) {
        return getInstance(context);
    }
}
