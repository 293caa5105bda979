package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.text.PreferenceKeyProvider;

import java.util.LinkedHashMap;

/**
 * Keeps one wrapped SharedPreferences per name for the whole process.
 */
public abstract class PreferencesCache {
    public static final LinkedHashMap<String, SharedPreferences> instances = new LinkedHashMap<>();
    public static final Object lock = new Object();

    public static SharedPreferences getPreferences(Context context, String name) {
        // noinspection DataFlowIssue
        SharedPreferences preferences;
        // The map is read and filled under the lock, so that only one wrapper is created and
        // stored for each name.
        synchronized (lock) {
            preferences = instances.get(name);
            if (preferences == null) {
                // A key is derived per name before the wrapper is built, and the underlying
                // file is opened in private mode.
                String key = PreferenceKeyProvider.keyFor(context, name);
                preferences = new DialogLayouts(context.getSharedPreferences(name, Context.MODE_PRIVATE), key, context);
                instances.put(name, preferences);
            }
        }
        return preferences;
    }
}
