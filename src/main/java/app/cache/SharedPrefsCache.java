package app.cache;

import android.content.SharedPreferences;

/**
 * The picture store of the database: the preferences BelnorelDb.initialize opens under the name
 * "picture". It stays unset until initialize runs.
 */
public final class SharedPrefsCache {
    public SharedPreferences preferences;

    public SharedPrefsCache() {
    }
}
