package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs run() on the main thread, now or after a delay, for screens that poll the server. At most
 * one run is pending at a time: scheduling again replaces the pending run, and stop()/cancel()
 * drop it. A run does not schedule the next one by itself; the screen calls schedule() when its
 * data has arrived.
 */
public abstract class RefreshTimer implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            RefreshTimer.this.run();
        }
    };

    /**
     * The work of one refresh, on the main thread.
     */
    @Override
    public abstract void run();

    /**
     * Runs as soon as the main thread is free. Returns this timer, so a new one can be created
     * and started in one expression.
     */
    public RefreshTimer start() {
        return schedule(0L);
    }

    /**
     * Runs after delayMillis.
     */
    public RefreshTimer start(long delayMillis) {
        return schedule(delayMillis);
    }

    /**
     * Same as start(delayMillis).
     */
    public RefreshTimer startDelayed(long delayMillis) {
        return schedule(delayMillis);
    }

    /**
     * Replaces the pending run, if any, with one after delayMillis.
     */
    public RefreshTimer schedule(long delayMillis) {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.max(0L, delayMillis));
        return this;
    }

    /**
     * Drops the pending run. Safe to call repeatedly.
     */
    public void cancel() {
        handler.removeCallbacks(tick);
    }

    /**
     * Same as cancel().
     */
    public void stop() {
        cancel();
    }
}
