package app.data2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Launches the app's background coroutines. An exception that one of them does not catch goes to
 * exceptionReporter (installed by MapPoiProvider at start) when one is set.
 */
public final class CoroutineHost {

    public static CoroutineExceptionHandler exceptionReporter;

    private CoroutineHost() {
    }

    /**
     * Launches block in scope. Bit 1 of defaults means "no context given": the scope's own context
     * is used, as in Kotlin's launch with its default argument.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        CoroutineContext launchContext = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        if (exceptionReporter != null) {
            launchContext = launchContext.plus(exceptionReporter);
        }
        return BuildersKt.launch(scope, launchContext, CoroutineStart.DEFAULT, block);
    }

    /** The same launch, under the name the receivers and the app container call. */
    public static Job launchOrDefault(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return launch(scope, context, block, defaults);
    }
}
