package app.source2;

import kotlin.jvm.functions.Function0;

/**
 * Gives the preferences name of UnsupportedSource; its lazyDefault asks once.
 */
public final class DefaultValueFactory implements Function0<String> {
    public static final DefaultValueFactory INSTANCE = new DefaultValueFactory();

    @Override
    public String invoke() {
        return "preference_store";
    }
}
