package app.data2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The process-wide coroutine scopes. The secondary scope runs background work on the IO threads;
 * one failing job does not cancel the others.
 */
public final class ServiceLocator {

    private static CoroutineScope secondary;

    private ServiceLocator() {
    }

    public static synchronized CoroutineScope getSecondaryInstance() {
        if (secondary == null) {
            secondary = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        }
        return secondary;
    }
}
