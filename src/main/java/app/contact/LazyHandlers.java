package app.contact;

import an.l_2;
import an.m_2;

public abstract class LazyHandlers {

    public static final l_2 lazyCellHandler;
    public static final l_2 lazyPhoneHandler;

    static {
        lazyCellHandler = m_2.b(OkHttpAvailabilityCheck.INSTANCE);
        lazyPhoneHandler = m_2.b(UrlBuilderAvailabilityCheck.INSTANCE);

    }

}
