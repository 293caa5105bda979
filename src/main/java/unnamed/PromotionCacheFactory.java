package unnamed;

import android.content.Context;

/**
 * Hands out the app's store of promotion codes: one PromotionCache, which is also the
 * PromotionCodeStore the home screen fills.
 */
public class PromotionCacheFactory {

    private static PromotionCache instance;

    private PromotionCacheFactory() {
    }

    public static synchronized PromotionCache getInstance(Context context) {
        if (instance == null) {
            instance = new PromotionCache(context);
        }
        return instance;
    }

    public static PromotionCache create(Context context) {
        return getInstance(context);
    }
}
