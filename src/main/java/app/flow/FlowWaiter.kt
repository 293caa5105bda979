package app.flow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The end of a callback flow's producer (the cell scanner's producers): suspends until the flow
 * is closed or its collector cancelled, then runs onClose to unregister the callback.
 */
object FlowWaiter {
    suspend fun awaitCloseThen(scope: ProducerScope<*>, onClose: () -> Unit) {
        scope.awaitClose(onClose)
    }
}
