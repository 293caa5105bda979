package unnamed;

import android.os.Handler;
import android.os.Looper;

import selteno.jbus.user.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a changed app configuration (home/work addresses, favourite stops and services) to the
 * screens showing it. The drawer listens while it is resumed; ConfigLoader publishes what it
 * loaded. Callbacks run on the main thread.
 */
public final class ConfigManager {

    public interface ConfigListener {
        void onConfigChanged(AppConfig config);
    }

    private static final List<ConfigListener> listeners = new ArrayList<ConfigListener>();

    private ConfigManager() {
    }

    public static synchronized void addListener(ConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    public static void notifyConfigChanged(final AppConfig config) {
        final List<ConfigListener> targets;
        synchronized (ConfigManager.class) {
            targets = new ArrayList<ConfigListener>(listeners);
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (ConfigListener listener : targets) {
                    listener.onConfigChanged(config);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }
}
