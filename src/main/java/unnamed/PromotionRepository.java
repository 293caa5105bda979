package unnamed;

import android.content.Context;

/**
 * The promotions of the user's promotion code as the checkout (CheckoutActivity, the credit and
 * debit card forms: getPromotions) and the share screen (ShareActivity: clear, save, getAll) use
 * them. They are the promotions PromotionStore keeps, so the promotions the map or the share screen
 * fetched are the ones the checkout shows.
 */
public class PromotionRepository extends PromotionStore {

    public PromotionRepository(Context context) {
        super(context);
    }
}
