/*
 * Builds a key by appending an index to SettingsStore's shared, lazily computed prefix.
 */
package app.prefs;

public abstract class PrefsKeys {

    public static String getPrefixedKey(int index) {
        return (String) SettingsStore.prefixLazy.getValue() + index;
    }
}
