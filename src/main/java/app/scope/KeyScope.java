package app.scope;

import java.util.LinkedHashMap;

/**
 * Entries a store has already looked up, by key, for the life of the store.
 */
public final class KeyScope {
    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public KeyScope() {
    }
}
