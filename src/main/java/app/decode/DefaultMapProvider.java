package app.decode;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The map provider StringDecoder starts with, before AppContextHolder.init switches it to the
 * app's own table. The code table is not part of this tree (the app's texts stay encoded), so this
 * one is empty: every lookup misses and decodeString throws with the code as its message, which
 * decodeOrDefault turns into its default.
 */
public final class DefaultMapProvider implements Function0<Map<String, String>> {
    public static final DefaultMapProvider INSTANCE = new DefaultMapProvider();

    @Override
    public final Map<String, String> invoke() {
        return Collections.emptyMap();
    }
}
