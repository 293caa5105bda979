package unnamed;

import android.content.Context;

/**
 * Hands out the app's PromotionService.
 */
public class PromotionServiceFactory {

    private static PromotionService instance;
    private static Context owner;

    private PromotionServiceFactory() {
    }

    public static synchronized PromotionService getInstance(Context context) {
        // A new Application (a new process) gets a new one.
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = new PromotionService(context);
        }
        return instance;
    }

    public static PromotionService create(Context context) {
        return getInstance(context);
    }
}
