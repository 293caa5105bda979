package app.keys2;

import an.l_2;
import an.m_2;

public abstract class ServiceLocator {
    public static final l_2 serviceLazy = m_2.b(
            KeyServiceFactory.INSTANCE
    );

    /**
     * Throws ClassCastException if serviceLazy yields anything other than a KeyService.
     */
    public static final KeyService getService() {
        return (KeyService) serviceLazy.getValue();
    }
}
