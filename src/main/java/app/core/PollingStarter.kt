/*
 * Runs a PollingEmitter in a child coroutineScope, whose isActive flag follows cancellation of the
 * collecting coroutine.
 */
package app.core

import app.telephony.BaseSingleton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PollingStarter(
    private val provider: () -> BaseSingleton,
    private val interval: Long,
) {
    suspend fun run(collector: FlowCollector<BaseSingleton>) {
        coroutineScope {
            PollingEmitter(this, provider, collector, interval).run()
        }
    }
}
