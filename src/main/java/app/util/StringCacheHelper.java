/*
 * Returns the decoded string for an id and memoizes it in the cache of the given scope.
 */
package app.util;

import app.decode.StringDecoder;
import app.keys.KeyScope;

public abstract class StringCacheHelper {
    public static final String getOrCompute(String id, KeyScope keyScope) {
        // The first read skips the lock, so keyScope.cache must allow a read while a put made
        // under keyScope.lock is in progress.
        String value = (String) keyScope.cache.get(id);
        if (value == null) {
            // Double-checked: decode at most once per id
            synchronized (keyScope.lock) {
                value = (String) keyScope.cache.get(id);
                if (value == null) {
                    value = StringDecoder.decodeString(id);
                    keyScope.cache.put(id, value);
                }
            }
        }
        return value;
    }
}
