/*
 * Runs a suspending block under a time limit, returning its result, or null after passing the
 * timeout exception to onTimeout.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

suspend inline fun <T> CoroutineScope.runWithTimeoutRetry(
    timeoutMillis: Long,
    crossinline block: suspend () -> T,
    onTimeout: (TimeoutCancellationException) -> Unit
): T? {
    return try {
        // Nếu timeout → ném TimeoutCancellationException
        withTimeout(timeoutMillis) {
            block()
        }
    } catch (e: TimeoutCancellationException) {
        // Rethrows if the enclosing scope itself was cancelled, so onTimeout is called only for
        // this block's own timeout.
        ensureActive()
        onTimeout(e)
        null
    }
}
