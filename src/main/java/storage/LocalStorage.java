package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the in-app messaging library: every record (registration, config, inbox,
 * coupons, preferences, tokens) is one JSON string under its own key in the library's private
 * preferences file. A missing key reads as the empty string, which the callers test with isEmpty().
 */
public final class LocalStorage {
    private static final String FILE = "MDMLocalStorage";

    private LocalStorage() {
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores value under key; a null value removes the key. */
    public static synchronized void save(Context context, String value, String key) {
        if (value == null) {
            prefs(context).edit().remove(key).commit();
        } else {
            prefs(context).edit().putString(key, value).commit();
        }
    }

    /** The value stored under key, or "" when there is none. */
    public static synchronized String load(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void write(Context context, String value, String key) {
        save(context, value, key);
    }

    public static String read(Context context, String key) {
        return load(context, key);
    }
}
