/*
 * Feeds a callbackFlow producer scope with cell lists delivered by a telephony callback on the
 * scanner's executor. The callback is registered first, and a registration failure closes the
 * scope with that error. Once the scope closes, the callback is unregistered.
 */
package app.torlanex

import android.telephony.CellInfo
import app.contact.CellInfoCallback
import app.flow.FlowWaiter
import kotlinx.coroutines.channels.ProducerScope

/**
 * Productor de celdas reactivo para [kotlinx.coroutines.flow.callbackFlow].
 * Emite actualizaciones de [CellInfo] vía [CellInfoCallback] en el Executor del escáner.
 */
internal class CellFlowProducer(
    private val scanner: CellInfoScanner
) : suspend (ProducerScope<Collection<CellInfo>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Collection<CellInfo>>) {
        val callback = CellInfoCallback { raw ->
            val cells = if (raw != null) {
                raw.toList()
            } else null
            // Null or empty reports are dropped, and trySend never suspends the callback thread.
            if (cells != null && !cells.isEmpty()) {
                scope.trySend(cells)
            }
        }
        runCatching {
            scanner.telephony.registerCallback(scanner.executor, callback)
        }.onFailure { scope.close(it) }
        FlowWaiter.awaitCloseThen(scope) {
            scanner.telephony.unregisterCallback(callback)
        }
    }
}
