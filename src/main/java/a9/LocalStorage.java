package a9;

import android.content.Context;

/**
 * The in-app messaging library's key/value store as the app behaviour screen reads it; the
 * records live in the one store of {@link storage.LocalStorage}.
 */
public final class LocalStorage {

    private LocalStorage() {
    }

    /** The value stored under key, or "" when there is none. */
    public static String read(Context context, String key) {
        return storage.LocalStorage.load(context, key);
    }
}
