package unnamed;

import android.content.Context;

import selteno.jbus.user.User;

/**
 * Holds the device's user for the whole process: the one LoginActivity signs in and out and
 * UserController registers with the server. The user is read from the Session store on first use
 * and written back on every saveUser, so a signed-in user stays signed in across restarts.
 * <p>
 * With the login expiry enabled, a user whose last login is older than LOGIN_EXPIRY_MS counts as
 * signed out when read. The Application turns it off (setEnabled(false)), so a login is kept until
 * the user signs out.
 */
public class SessionManager implements UserSession {

    /**
     * 30 days.
     */
    static final long LOGIN_EXPIRY_MS = 30L * 24 * 60 * 60 * 1000;

    private static SessionManager instance;

    private final Context context;
    private Session session;
    private boolean enabled = true;
    private User user;
    private boolean loaded;

    protected SessionManager(Context context) {
        this.context = context;
    }

    /**
     * One instance per application (a new application context, as a test run makes, gets a new
     * one).
     */
    public static synchronized SessionManager get(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new SessionManager(appContext);
        }
        return instance;
    }

    /**
     * Turns the login expiry on or off.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the store the user is read from and written to; the user is read again from it on the
     * next access.
     */
    public synchronized void setSession(Session session) {
        this.session = session;
        this.loaded = false;
    }

    /**
     * Reads the user again from the store, for example after another screen signed in.
     */
    public synchronized void load() {
        User stored = store().readUser();
        if (stored != null && enabled && stored.isLogged()
                && System.currentTimeMillis() - stored.getLastTimeLogged() > LOGIN_EXPIRY_MS) {
            stored.setLogged(false);
            store().writeUser(stored);
        }
        user = stored;
        loaded = true;
    }

    @Override
    public synchronized User getUser() {
        if (!loaded) {
            load();
        }
        return user;
    }

    public User getCurrentUser() {
        return getUser();
    }

    /**
     * Keeps the user (signed in or, after a logout, signed out) and writes it to the store.
     */
    public synchronized void saveUser(User user) {
        this.user = user;
        this.loaded = true;
        store().writeUser(user);
    }

    private Session store() {
        if (session == null) {
            session = SessionFactory.create(context);
        }
        return session;
    }
}
