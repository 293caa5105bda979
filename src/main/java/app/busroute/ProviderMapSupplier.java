package app.busroute;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The map provider that StringDecoder is switched to at startup (AppContextHolder.init,
 * MapPoiProvider): it answers the table that AppContextHolder builds once, on first use.
 */
public final class ProviderMapSupplier implements Function0<Map<String, String>> {
    public static final ProviderMapSupplier INSTANCE = new ProviderMapSupplier();

    @Override
    public final Map<String, String> invoke() {
        return (Map<String, String>) AppContextHolder.lazyValue.getValue();
    }
}
