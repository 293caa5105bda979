package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs onMapUpdate() on the main thread, every interval while started: a refresh of what a map
 * screen shows. At most one update is pending at a time.
 */
public abstract class MapUpdateHandler extends Handler {

    private static final int MSG_UPDATE = 1;

    private final long intervalMillis;

    private boolean started = false;

    protected MapUpdateHandler(long intervalMillis) {
        super(Looper.getMainLooper());
        this.intervalMillis = intervalMillis;
    }

    /**
     * The refresh itself, on the main thread.
     */
    protected abstract void onMapUpdate();

    /**
     * Starts the updates; the first one runs after one interval.
     */
    public void startUpdates() {
        started = true;
        removeMessages(MSG_UPDATE);
        sendEmptyMessageDelayed(MSG_UPDATE, intervalMillis);
    }

    /**
     * Stops the updates; a pending one is dropped.
     */
    public void stopUpdates() {
        started = false;
        removeMessages(MSG_UPDATE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_UPDATE || !started) {
            return;
        }
        try {
            onMapUpdate();
        } finally {
            if (started) {
                sendEmptyMessageDelayed(MSG_UPDATE, intervalMillis);
            }
        }
    }
}
