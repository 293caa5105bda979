package unnamed;

import android.content.Context;

/**
 * The share screen's cache of each user's promotion code (ShareActivity: clear, save and, when the
 * fetch fails, get by user id). It is PromotionCodeStore's store, so a code fetched on the map is
 * shown here without the network, and the other way round.
 */
public class PromotionCache extends PromotionCodeStore {

    public PromotionCache(Context context) {
        super(context);
    }
}
