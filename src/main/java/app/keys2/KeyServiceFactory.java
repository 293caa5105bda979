package app.keys2;

import kotlin.jvm.functions.Function0;

/**
 * Creates the KeyService on the first ServiceLocator.getService() call (ServiceLocator.serviceLazy).
 */
public final class KeyServiceFactory implements Function0<KeyService> {
    public static final KeyServiceFactory INSTANCE = new KeyServiceFactory();

    @Override
    public final KeyService invoke() {
        return new KeyService();
    }
}
