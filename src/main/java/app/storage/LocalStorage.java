package app.storage;

import android.content.Context;

/**
 * The in-app messaging library's key/value store as its inbox, coupon, marketplace, in-app and
 * push classes call it; the records live in the one store of {@link storage.LocalStorage}.
 */
public final class LocalStorage {

    private LocalStorage() {
    }

    public static void save(Context context, String value, String key) {
        storage.LocalStorage.save(context, value, key);
    }

    /** The value stored under key, or "" when there is none. */
    public static String load(Context context, String key) {
        return storage.LocalStorage.load(context, key);
    }

    public static void putString(Context context, String value, String key) {
        storage.LocalStorage.save(context, value, key);
    }

    public static String getString(Context context, String key) {
        return storage.LocalStorage.load(context, key);
    }
}
