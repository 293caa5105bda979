package unnamed;

import android.content.Context;

/**
 * Hands out the app's store of promotion codes: one PromotionCache, which is also the
 * PromotionCodeStore the home screen fills.
 */
public class PromotionCacheFactory {

    private static PromotionCache instance;
    private static Context owner;

    private PromotionCacheFactory() {
    }

    public static synchronized PromotionCache getInstance(Context context) {
        // A new Application (a new process) gets a new one.
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = new PromotionCache(context);
        }
        return instance;
    }

    public static PromotionCache create(Context context) {
        return getInstance(context);
    }
}
