package app.contact;

import kotlin.jvm.functions.Function0;

/**
 * Answers, once (LazyHandlers.lazyCellHandler), whether the OkHttp client is on the class path.
 */
public final class OkHttpAvailabilityCheck implements Function0<Boolean> {
    public static final OkHttpAvailabilityCheck INSTANCE = new OkHttpAvailabilityCheck();

    @Override
    public final Boolean invoke() {
        return ClassAvailability.isPresent("okhttp3.OkHttpClient");
    }
}
