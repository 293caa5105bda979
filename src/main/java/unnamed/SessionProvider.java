package unnamed;

import android.content.Context;

/**
 * How the generated classes (the `_` subclasses of screens, fragments and views) get the
 * process-wide SessionManager they inject into their session fields. Every method returns the
 * same instance; the names are the ones those classes call.
 */
public final class SessionProvider {

    private SessionProvider() {
    }

    public static SessionManager getInstance(Context context) {
        return SessionManager.get(context);
    }

    public static SessionManager getInstance_(Context context) {
        return SessionManager.get(context);
    }

    public static SessionManager get(Context context) {
        return SessionManager.get(context);
    }

    public static SessionManager getSessionManager(Context context) {
        return SessionManager.get(context);
    }

    public static SessionManager from(Context context) {
        return SessionManager.get(context);
    }

    public static SessionManager create(Context context) {
        return SessionManager.get(context);
    }
}
