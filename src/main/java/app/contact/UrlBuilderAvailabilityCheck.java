package app.contact;

import kotlin.jvm.functions.Function0;

/**
 * Answers, once (LazyHandlers.lazyPhoneHandler), whether OkHttp's URL builder is on the class path.
 */
public final class UrlBuilderAvailabilityCheck implements Function0<Boolean> {
    public static final UrlBuilderAvailabilityCheck INSTANCE = new UrlBuilderAvailabilityCheck();

    @Override
    public final Boolean invoke() {
        return ClassAvailability.isPresent("okhttp3.HttpUrl$Builder");
    }
}
