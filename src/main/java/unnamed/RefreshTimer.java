package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Runs run() on the main thread, after the next frame or after a delay, for screens that poll the
 * server. At most one run is pending at a time: scheduling again replaces the pending run, and
 * stop()/cancel() drop it. A run does not schedule the next one by itself; the screen calls
 * schedule() when its data has arrived.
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
     * Queues the first run behind the work of the screen's next frame: the frame's layout attaches
     * the views, and the menu the toolbar builds then is queued before this run, so a screen's
     * first answer never comes before its views and menu (ShowStopDetailsActivity reads its
     * search view when the predictions arrive).
     */
    private final Choreographer.FrameCallback firstFrame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            handler.post(tick);
        }
    };

    /**
     * The work of one refresh, on the main thread.
     */
    @Override
    public abstract void run();

    /**
     * Runs once the screen's next frame is done (see firstFrame). Returns this timer, so a new one
     * can be created and started in one expression.
     */
    public RefreshTimer start() {
        cancel();
        if (onMainThread()) {
            Choreographer.getInstance().postFrameCallback(firstFrame);
        } else {
            handler.post(tick);
        }
        return this;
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
        cancel();
        handler.postDelayed(tick, Math.max(0L, delayMillis));
        return this;
    }

    /**
     * Drops the pending run. Safe to call repeatedly.
     */
    public void cancel() {
        if (onMainThread()) {
            Choreographer.getInstance().removeFrameCallback(firstFrame);
        }
        handler.removeCallbacks(tick);
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Same as cancel().
     */
    public void stop() {
        cancel();
    }
}
