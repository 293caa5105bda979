package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * Tells the tracking events when a new usage session begins: the first screen of the process
 * (unless an event already opened the session, as the splash's app-start event does), and a
 * return after more than SESSION_TIMEOUT_MS with no screen in front. Every screen reports its
 * creation, pause and resume (BaseBelnoRelActivity); the next event sent then carries
 * forceNewSession.
 */
public final class SessionTracker {

    /**
     * 30 minutes.
     */
    static final long SESSION_TIMEOUT_MS = 30L * 60 * 1000;

    private static boolean sessionStarted;
    private static boolean newSession;
    private static long pausedAt = -1;

    private SessionTracker() {
    }

    public static synchronized void start(Context context) {
        if (!sessionStarted) {
            newSession = true;
        }
    }

    public static synchronized void pause() {
        pausedAt = SystemClock.elapsedRealtime();
    }

    public static synchronized void resume() {
        if (pausedAt >= 0 && SystemClock.elapsedRealtime() - pausedAt > SESSION_TIMEOUT_MS) {
            newSession = true;
        }
        pausedAt = -1;
    }

    /**
     * Decides whether an event opens a new session, and records that one is open.
     *
     * @param requested true when the caller itself starts a session (the app start)
     */
    static synchronized boolean takeNewSession(boolean requested) {
        boolean result = requested || newSession;
        newSession = false;
        sessionStarted = true;
        return result;
    }
}
