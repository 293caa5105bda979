package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonParseException;

import selteno.jbus.share.rest.data.PromotionVO;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

/**
 * Keeps each user's promotion (PromotionVO: the code and its promotions), one per user id, in the
 * preferences "promotion.codes", so the code can be shown without the network. The codes stored
 * are known to PromotionCodes.exists.
 */
public class PromotionCodeStore {

    static final String PREFS = "promotion.codes";
    private static final String KEY_PREFIX = "user_";

    /** Dates as epoch milliseconds, whatever the device's locale. */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                @Override
                public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonPrimitive(src.getTime());
                }
            })
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {
                    return new Date(json.getAsLong());
                }
            })
            .create();

    protected final Context context;

    public PromotionCodeStore(Context context) {
        this.context = context.getApplicationContext();
        // The codes stored earlier become known to PromotionCodes.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(KEY_PREFIX) && entry.getValue() instanceof String) {
                PromotionVO promotion = parse((String) entry.getValue());
                if (promotion != null) {
                    PromotionCodes.register(promotion.getCode());
                }
            }
        }
    }

    /**
     * Stores the user's promotion, replacing the one stored before.
     */
    public synchronized void save(PromotionVO promotion, long userId) {
        if (promotion == null) {
            return;
        }
        removeByUser(userId);
        prefs().edit().putString(KEY_PREFIX + userId, GSON.toJson(promotion)).apply();
        PromotionCodes.register(promotion.getCode());
    }

    /**
     * The user's stored promotion, or null.
     */
    public synchronized PromotionVO get(long userId) {
        String json = prefs().getString(KEY_PREFIX + userId, null);
        return json != null ? parse(json) : null;
    }

    /**
     * Forgets the user's promotion.
     */
    public synchronized void removeByUser(long userId) {
        PromotionVO old = get(userId);
        if (old != null) {
            PromotionCodes.forget(old.getCode());
        }
        prefs().edit().remove(KEY_PREFIX + userId).apply();
    }

    /**
     * Same as removeByUser(userId).
     */
    public void clear(long userId) {
        removeByUser(userId);
    }

    private static PromotionVO parse(String json) {
        try {
            return GSON.fromJson(json, PromotionVO.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
