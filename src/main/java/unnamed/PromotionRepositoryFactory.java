package unnamed;

import android.content.Context;

/**
 * Hands out the app's store of promotions (under the names the screens use). It is one
 * PromotionRepository, which is also the PromotionStore the home screen fills.
 */
public class PromotionRepositoryFactory {

    private static PromotionRepository instance;
    private static Context owner;

    private PromotionRepositoryFactory() {
    }

    public static synchronized PromotionRepository getInstance(Context context) {
        // A new Application (a new process) gets a new one.
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = new PromotionRepository(context);
        }
        return instance;
    }

    public static PromotionRepository get(Context context) {
        return getInstance(context);
    }

    public static PromotionRepository create(Context context) {
        return getInstance(context);
    }
}
