/*
 * Tracks whether this app has a foreground process and publishes it. The constructor seeds a state
 * flow with the current value, and ActivityLifecycleObserver calls reportState on every lifecycle
 * event, which launches a StateUpdater through CoroutineHost. currentState maps the process list
 * to one of two singletons: EmptyActionB when a foreground process is found and EmptyActionA
 * otherwise. EventCollector notifies the listeners kept in a copy-on-write set of each emitted
 * state.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import app.data2.CoroutineHost;
import app.data2.ServiceLocator;
import app.telephony.BaseSingleton;
import app.telephony.EmptyActionA;
import app.telephony.EmptyActionB;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class AppContainer {

    public final Context context;

    /**
     * Copy-on-write so that EventCollector can iterate while registrations change; an iterator
     * sees the set as it was when the iterator was created.
     */
    public final CopyOnWriteArraySet listeners;

    public final MutableStateFlow stateFlow;

    public final ActivityLifecycleObserver lifecycleObserver;

    public final Mutex mutex;

    public final LifecycleRegistrar registrar;

    public final LifecycleUnregistrar unregistrar;

    public AppContainer(Context context) {
        // Must be assigned before stateFlow is seeded, since currentState reads the context.
        this.context = context;
        this.listeners = new CopyOnWriteArraySet();
        this.stateFlow = StateFlowKt.MutableStateFlow(currentState());
        this.lifecycleObserver = createLifecycleObserver();
        // Created unlocked.
        this.mutex = MutexKt.Mutex(false);
        this.registrar = new LifecycleRegistrar(this);
        this.unregistrar = new LifecycleUnregistrar(this);
    }

    public final ActivityLifecycleObserver createLifecycleObserver() {
        return new ActivityLifecycleObserver(this);
    }

    public final void reportState() {
        // Does not compute state inline; it only hands a new StateUpdater to
        // CoroutineHost.launchOrDefault on ServiceLocator's secondary instance.
        CoroutineHost.launchOrDefault(ServiceLocator.getSecondaryInstance(), null, new StateUpdater(this, null), 3);
    }

    public final BaseSingleton currentState() {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
        Object systemService = this.context.getApplicationContext().getSystemService("activity");
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        boolean foreground = true;
        // A missing ActivityManager, a null process list or an empty one all count as background,
        // giving EmptyActionA.
        if (activityManager == null || (runningAppProcesses = activityManager.getRunningAppProcesses()) == null || runningAppProcesses.isEmpty()) {
            foreground = false;
        } else {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (true) {
                if (it.hasNext()) {
                    // 100 is the foreground importance level
                    if (it.next().importance == 100) {
                        break;
                    }
                } else {
                    foreground = false;
                    break;
                }
            }
        }
        return foreground ? EmptyActionB.INSTANCE : EmptyActionA.INSTANCE;
    }
}
