package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import selteno.jbus.share.rest.data.PromotionDataVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the promotions of the signed-in user's promotion code (one PromotionDataVO per city and
 * product) in the preferences "promotion.data", for the checkout, which shows the discount of the
 * card's city and product, and for the share screen.
 */
public class PromotionStore {

    static final String PREFS = "promotion.data";
    private static final String KEY_LIST = "promotions";

    protected final Context context;

    public PromotionStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Forgets every stored promotion.
     */
    public synchronized void clear() {
        prefs().edit().remove(KEY_LIST).apply();
    }

    /**
     * Adds a promotion; one stored before for the same city and product is replaced.
     */
    public synchronized void save(PromotionDataVO promotion) {
        if (promotion == null) {
            return;
        }
        List<PromotionDataVO> promotions = getAll();
        for (int i = promotions.size() - 1; i >= 0; i--) {
            PromotionDataVO stored = promotions.get(i);
            if (same(stored.getCityId(), promotion.getCityId()) && same(stored.getProductCode(), promotion.getProductCode())) {
                promotions.remove(i);
            }
        }
        promotions.add(promotion);
        prefs().edit().putString(KEY_LIST, PromotionCodeStore.GSON.toJson(promotions)).apply();
    }

    /**
     * The stored promotions, in the order they were saved (an empty list when there are none).
     */
    public synchronized List<PromotionDataVO> getAll() {
        String json = prefs().getString(KEY_LIST, null);
        if (json == null) {
            return new ArrayList<PromotionDataVO>();
        }
        try {
            List<PromotionDataVO> promotions = PromotionCodeStore.GSON.fromJson(json,
                    new TypeToken<List<PromotionDataVO>>() { }.getType());
            return promotions != null ? promotions : new ArrayList<PromotionDataVO>();
        } catch (RuntimeException e) {
            return new ArrayList<PromotionDataVO>();
        }
    }

    /**
     * Same as getAll().
     */
    public List<PromotionDataVO> getPromotions() {
        return getAll();
    }

    private static boolean same(Long a, Long b) {
        return a == null ? b == null : a.equals(b);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
