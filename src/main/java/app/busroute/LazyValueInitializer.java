package app.busroute;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds, on first use of AppContextHolder.lazyValue, the code table that ProviderMapSupplier
 * hands to StringDecoder once the application context is known. The table itself is not part of
 * this tree (the app's texts stay encoded), so it is empty: a lookup finds no entry and the
 * decoder's callers fall back to their defaults.
 */
public final class LazyValueInitializer implements Function0<Map<String, String>> {
    public static final LazyValueInitializer INSTANCE = new LazyValueInitializer();

    @Override
    public final Map<String, String> invoke() {
        return Collections.emptyMap();
    }
}
