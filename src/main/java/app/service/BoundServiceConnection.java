/*
 * Binds to a service picked by action and package, and hands the IBinder it receives to another
 * thread through a one-slot blocking queue. bind uses the executor-taking bindService overload on
 * API 29 and above, so callbacks run on the given executor, and the older overload otherwise; both
 * pass flag value 1. Disconnects are ignored.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public final class BoundServiceConnection implements ServiceConnection {
    public final Executor executor;
    public final String action;
    public final String packageName;
    /**
     * With capacity 1, a second onServiceConnected while the first binder is still queued blocks
     * in put until that binder is taken.
     */
    public final LinkedBlockingQueue binderQueue;
    public boolean connected;

    public BoundServiceConnection(ExecutorService executor, String action, String packageName) {
        this.executor = (Executor)executor;
        this.action = action;
        this.packageName = packageName;
        this.binderQueue = new LinkedBlockingQueue<>(1);
    }

    public final boolean bind(Context context) {
        Intent intent = (new Intent(this.action)).setPackage(this.packageName);
        boolean executorSupported = Build.VERSION.SDK_INT >= 29;
        boolean bound;
        if (executorSupported) {
            ServiceConnection callback = (ServiceConnection) this;
            boolean result = context.bindService(intent, 1, this.executor, callback);
            bound = result;
        } else {
            ServiceConnection callback = (ServiceConnection) this;
            boolean result = context.bindService(intent, callback, 1);
            bound = result;
        }

        return bound;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binderQueue.put(service);
        } catch (Throwable e) {
            // put can throw the checked InterruptedException, which is rethrown through
            // rethrowUnchecked without wrapping.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
