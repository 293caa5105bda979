package unnamed;

import android.content.Context;

/**
 * Hands out the app's AvailabilityService (under the names the screens use): one per application.
 */
public class AvailabilityServiceFactory {

    private static AvailabilityService instance;
    private static Context owner;

    private AvailabilityServiceFactory() {
    }

    public static synchronized AvailabilityService getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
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
