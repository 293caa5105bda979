/*
 * Creates one KeyService lazily through KeyServiceFactory and returns that same instance from
 * every getService call.
 */
package app.keys2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ServiceLocator {
    public static final Lazy serviceLazy = LazyKt.lazy(
            KeyServiceFactory.INSTANCE
    );

    public static final KeyService getService() {
        return (KeyService) serviceLazy.getValue();
    }
}
