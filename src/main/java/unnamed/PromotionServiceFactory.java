package unnamed;

import android.content.Context;

/**
 * Hands out the app's PromotionService.
 */
public class PromotionServiceFactory {

    private static PromotionService instance;

    private PromotionServiceFactory() {
    }

    public static synchronized PromotionService getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionService(context);
        }
        return instance;
    }

    public static PromotionService create(Context context) {
        return getInstance(context);
    }
}
