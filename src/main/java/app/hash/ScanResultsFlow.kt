/*
 * Emits Wi-Fi scan results in one of two ways. If the scanner has a cached latest scan, it maps
 * that scan's items once, emits them if any remain, and returns. Otherwise, and only with
 * CHANGE_WIFI_STATE permission, it registers a scan-results receiver, triggers a scan, and
 * forwards each non-empty mapped batch until collection stops.
 */
package app.hash

import android.Manifest
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import app.data2.ScanResultMapper
import app.device2.DeviceUtils
import app.holder.RequestHolder
import app.location2.ErrorReporter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.sync.Mutex

internal suspend fun FlowCollector<List<ScanResult>>.ScanResultsFlow(
    environment: NearbyScanner,
    holder: RequestHolder,
    timeoutMillis: Long,
) {

    // A cached scan is emitted directly; otherwise fresh scan broadcasts are observed.
    val latestScan = environment.fetchLatestScan()
    if (latestScan != null) {
        val scanResults = latestScan.items
        val timestamp = latestScan.timeMillis
        val mapped = runCatching {
            scanResults.map { wifiResult ->
                ScanResultMapper.fromWifiResult(
                    wifiResult,
                    System.currentTimeMillis(),
                    environment.config.ageLimitMillis,
                    timestamp,
                    true,
                    System.currentTimeMillis(),
                    environment.config.detailedResults,
                )
            }
        }
        // If mapping fails, the failure is reported and the result counts as empty, so nothing is
        // emitted.
        mapped.exceptionOrNull()?.let(ErrorReporter::report)

        val results = mapped.getOrNull() ?: emptyList()
        if (results.isNotEmpty()) {
            emit(results)
        }
        return
    }

    if (!DeviceUtils.hasPermission(
            environment.context,
            Manifest.permission.CHANGE_WIFI_STATE
        )
    ) return

    val updates = callbackFlow {
        val mutex = Mutex()

        // Unlike the cached path, this path passes the broadcast's arrival time as both the second
        // and the fourth mapper argument.
        val receiver = ScanResultReceiver(
            action = WifiManager.SCAN_RESULTS_AVAILABLE_ACTION,
            environment = environment,
            scope = this,
            mutex = mutex,
            scanHandler = { _, timestamp ->
                environment.fetchCurrentScan().map { wifiResult ->
                    ScanResultMapper.fromWifiResult(
                        wifiResult,
                        timestamp,
                        environment.config.ageLimitMillis,
                        timestamp,
                        true,
                        System.currentTimeMillis(),
                        environment.config.detailedResults,
                    )
                }
            }
        )

        try {
            DeviceUtils.registerReceiverCompat(
                context = environment.context,
                receiver = receiver,
                filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            )
            // The scan is triggered only after registration, so its results broadcast cannot
            // arrive before the receiver exists.
            environment.wifiScanAction()
        } catch (error: Throwable) {
            // A failure here closes the flow with that error, which emitAll rethrows to the
            // collector, and awaitClose still unregisters.
            close(error)
        }

        awaitClose {
            // Unregistering can throw if the receiver was never registered, and those exceptions
            // are ignored.
            try {
                environment.context.unregisterReceiver(receiver)
            } catch (_: IllegalStateException) {
            } catch (_: IllegalArgumentException) {
            }
        }
    }

    emitAll(updates)
}
