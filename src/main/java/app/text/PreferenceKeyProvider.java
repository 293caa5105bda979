package app.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The per-install secrets of the app's stores: one random value per name, made at its first use
 * and kept in the app's private preferences, so the same name gives the same value on every later
 * call. PreferencesCache takes the key of a preferences file from here, EncryptedDbProvider the
 * secret its database password is derived from.
 */
public final class PreferenceKeyProvider {
    static final String FILE = "preference_keys";

    private PreferenceKeyProvider() {
    }

    /** The key of the preferences file called name. */
    public static String keyFor(Context context, String name) {
        return getPreference(context, "key_" + name);
    }

    /** The secret kept under name, made now if there is none yet. */
    public static synchronized String getPreference(Context context, String name) {
        SharedPreferences store = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String value = store.getString(name, null);
        if (value == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            value = Base64.encodeToString(bytes, Base64.NO_WRAP);
            store.edit().putString(name, value).commit();
        }
        return value;
    }
}
