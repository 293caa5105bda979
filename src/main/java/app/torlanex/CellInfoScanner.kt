package app.torlanex

import android.os.Handler
import android.os.Looper
import android.telephony.CellInfo
import app.database.CellInfoAwait
import app.format.DateFormatter
import app.location2.ErrorReporter
import app.location3.BackgroundDispatcher
import app.net.ExecutorFactory
import app.telephony.CellInfoProvider
import db.base.BusStop
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Motor de escaneo de celdas de red móvil.
 *
 * Estrategias de adquisición:
 *   1. [collectCells]          — instantánea puntual de las celdas visibles.
 *   2. [CellFlowProducer]      — stream reactivo via [app.contact.CellInfoCallback].
 *   3. [CellListenerProducer]  — stream legacy via [android.telephony.PhoneStateListener].
 */
class CellInfoScanner(
    val telephony: CellInfoProvider,
    val enabledCheck: () -> Boolean,
    val looper: Looper
) {

    /** Dispatcher sobre [looper] para registrar el listener legacy de telefonía. */
    val stateFlow: Lazy<HandlerDispatcher> = lazy { Handler(looper).asCoroutineDispatcher() }

    /** Executor para los callbacks de telefonía. */
    val executor: ExecutorService = ExecutorFactory.createExecutor()

    /** Indica si el dispositivo ejecuta Android 10 (Q) o posterior. */
    val isApi29: () -> Boolean = Api29Check

    /** Indica si el dispositivo ejecuta Android 12 (S) o posterior. */
    val isApi31: () -> Boolean = Api31Check

    // ── Snapshot puntual ─────────────────────────────────────────────────

    /**
     * Construye un [BusStop] inicial con el operador actual de la red.
     * Retorna null si el operador no está disponible o está en blanco.
     */
    fun buildOperatorRecord(): BusStop? {
        val usageContext = BackgroundDispatcher.instance
        // A null telephonyManager or operator returns null. A thrown exception is reported first
        // and then returns null too.
        val rawOperator = runCatching { telephony.telephonyManager?.networkOperator }
            .onFailure { ErrorReporter.report(it) }
            .getOrNull() ?: return null
        // A failure here is only reported, so tag may be null while the record is still built.
        val operatorName = runCatching { telephony.telephonyManager?.networkOperatorName }
            .onFailure { ErrorReporter.report(it) }
            .getOrNull()

        // Checked after both reads, so a blank operator still costs the name lookup.
        if (rawOperator.isBlank()) return null

        // Needs at least three characters, or substring throws. For example, "310260" gives mnc
        // "310" and mcc "260".
        val mnc = rawOperator.substring(0, 3)
        val mcc = rawOperator.substring(3, rawOperator.length)
        val timestamp = System.currentTimeMillis()
        val latency = System.currentTimeMillis()
        val date = DateFormatter.formatDate(timestamp)
        val section = "progress_bar"

        return BusStop(
            0,
            section,
            timestamp,
            date,
            mnc,
            mcc,
            latency,
            false,
            usageContext,
            operatorName
        )
    }

    /**
     * Obtiene una instantánea puntual de las celdas visibles.
     *
     * Estrategia por versión de API:
     *   - API 29+: usa [CellInfoProvider.requestCellInfoUpdate] con callback.
     *   - API < 29: lee [CellInfoProvider.getCellInfos] directamente.
     *
     * Timeout de seguridad: 17263 ms. Si expira, retorna lista vacía.
     */
    suspend fun collectCells(): List<CellInfo> {
        // A disabled scanner returns without touching telephony or the executor.
        if (!enabledCheck()) return emptyList()
        val deferred = CompletableDeferred<List<CellInfo>>()
        if (isApi29()) {
            // If the request throws, completing with an empty list stops the await from waiting
            // for the full timeout.
            runCatching {
                telephony.requestCellInfoUpdate(
                    executor,
                    CellInfoUpdateCallback(deferred)
                )
            }.onFailure { ErrorReporter.report(it) }
                .also { result ->
                    if (result.isFailure) deferred.complete(emptyList())
                }
        } else {
            // Below API 29 the cached list is read synchronously, so the deferred is already
            // complete.
            deferred.complete(telephony.getCellInfos())
        }
        // On timeout, withTimeoutOrNull yields null, which becomes an empty list.
        return withTimeoutOrNull(17263L, CellInfoAwait(deferred)) ?: emptyList()
    }

}
