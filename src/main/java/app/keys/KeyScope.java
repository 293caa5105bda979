package app.keys;

import java.util.HashMap;
import java.util.Map;

/**
 * A scope of decoded key strings: StringCacheHelper.getOrCompute decodes each id at most once per
 * scope and keeps the result in cache, writing it only while holding lock.
 */
public class KeyScope {
    public final Map<String, String> cache = new HashMap<>();
    public final Object lock = new Object();
}
