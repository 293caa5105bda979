/*
 * Streams cell lists into a producer scope through a legacy PhoneStateListener, subscribing with
 * LISTEN_CELL_INFO and resubscribing with LISTEN_NONE once the scope closes.
 */
package app.torlanex

import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import app.flow.FlowWaiter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

/**
 * Productor de señales legacy vía PhoneStateListener creado en el Looper del escáner.
 */
internal class CellListenerProducer(
    private val scanner: CellInfoScanner
) : suspend (ProducerScope<Collection<CellInfo>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Collection<CellInfo>>) {
        val handler = scanner.stateFlow.value
        // The listener is built on the scanner's looper dispatcher because a PhoneStateListener
        // takes the looper of the thread that creates it.
        val listener = withContext(handler) {
            CellStateListener(scope)
        }
        // With a null telephonyManager nothing subscribes, and no error closes the scope.
        runCatching {
            scanner.telephony.telephonyManager
                ?.listen(listener, PhoneStateListener.LISTEN_CELL_INFO)
        }.onFailure { scope.close(it) }
        FlowWaiter.awaitCloseThen(scope) {
            scanner.telephony.telephonyManager
                ?.listen(listener, PhoneStateListener.LISTEN_NONE)
        }
    }
}
