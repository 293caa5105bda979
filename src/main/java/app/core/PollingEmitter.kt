/*
 * Repeatedly reads a state from the provider and emits it, pausing between rounds while the scope
 * stays active.
 */
package app.core

import app.telephony.BaseSingleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class PollingEmitter(
    private val scope: CoroutineScope,
    private val provider: () -> BaseSingleton,
    private val collector: FlowCollector<BaseSingleton>,
    private val interval: Long,
) {
    suspend fun run() {
        // The first emission is immediate; with interval 500, each later one follows a 500 ms
        // delay after the previous emit.
        while (scope.isActive) {
            val state = provider()
            collector.emit(state)
            delay(interval)
        }
    }
}
