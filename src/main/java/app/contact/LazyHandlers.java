/*
 * Holds two lazily computed values; each is produced by its initializer object on first access and
 * then reused.
 */
package app.contact;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHandlers {

    public static final Lazy lazyCellHandler;
    public static final Lazy lazyPhoneHandler;

    static {
        lazyCellHandler = LazyKt.lazy(OkHttpAvailabilityCheck.INSTANCE);
        lazyPhoneHandler = LazyKt.lazy(UrlBuilderAvailabilityCheck.INSTANCE);

    }

}
