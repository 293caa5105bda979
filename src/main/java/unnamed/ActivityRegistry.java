package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells the open screens that the user signed in or out. LoginActivity reports the change; the
 * home screen (which shows or hides the home/work address page, available to signed-in users)
 * and the navigation drawer (which shows the user in its header) listen. Listeners are held
 * weakly, so one that does not unregister is not kept alive by this registry.
 * Callbacks run on the main thread.
 */
public final class ActivityRegistry {

    /**
     * Both callbacks do nothing unless overridden: each listener takes the one it needs.
     */
    public interface ActivityRegistryListener {

        /**
         * @param isLoggedIn true after a login, false after a logout
         */
        default void onLoginStateChanged(boolean isLoggedIn) {
        }

        /**
         * @param active true when the home/work address register is available (a user signed in)
         */
        default void onAddressRegisterChanged(boolean active) {
        }
    }

    private static final List<WeakReference<ActivityRegistryListener>> listeners =
            new ArrayList<WeakReference<ActivityRegistryListener>>();

    private ActivityRegistry() {
    }

    public static synchronized void register(ActivityRegistryListener listener) {
        removeCleared(listener);
        listeners.add(new WeakReference<ActivityRegistryListener>(listener));
    }

    public static synchronized void unregister(ActivityRegistryListener listener) {
        removeCleared(listener);
    }

    public static void setLoggedIn(final boolean isLoggedIn) {
        final List<ActivityRegistryListener> targets = currentListeners();
        post(new Runnable() {
            @Override
            public void run() {
                for (ActivityRegistryListener listener : targets) {
                    listener.onLoginStateChanged(isLoggedIn);
                    listener.onAddressRegisterChanged(isLoggedIn);
                }
            }
        });
    }

    /**
     * The signed-in user saved the home/work address register (ConfigSaver): the listeners get
     * onAddressRegisterChanged(true), the login state being unchanged.
     */
    public static void setAddressRegisterSaved() {
        final List<ActivityRegistryListener> targets = currentListeners();
        post(new Runnable() {
            @Override
            public void run() {
                for (ActivityRegistryListener listener : targets) {
                    listener.onAddressRegisterChanged(true);
                }
            }
        });
    }

    private static synchronized List<ActivityRegistryListener> currentListeners() {
        List<ActivityRegistryListener> targets = new ArrayList<ActivityRegistryListener>();
        removeCleared(null);
        for (WeakReference<ActivityRegistryListener> reference : listeners) {
            ActivityRegistryListener listener = reference.get();
            if (listener != null) {
                targets.add(listener);
            }
        }
        return targets;
    }

    private static void post(Runnable notify) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    /**
     * Drops the entries whose listener is gone, and the given listener's own entries.
     */
    private static void removeCleared(ActivityRegistryListener listener) {
        Iterator<WeakReference<ActivityRegistryListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ActivityRegistryListener current = iterator.next().get();
            if (current == null || current == listener) {
                iterator.remove();
            }
        }
    }
}
