package unnamed;

import android.content.Context;

/**
 * Creates the store that keeps the device's user (the preferences file "cittabus.session").
 */
public final class SessionFactory {

    static final String PREFERENCES_NAME = "cittabus.session";

    private SessionFactory() {
    }

    public static Session create(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new Session(appContext, PREFERENCES_NAME);
    }
}
