/*
 * Relays non-empty batches from the scanner's periodic scan flow through a buffered channel. A
 * launched coroutine collects the flow and sends each batch, with errors passed to an
 * ErrorFilterStep built on SecurityExceptionFilter. The caller drains the channel.
 */
package app.hash

import android.net.wifi.ScanResult
import app.error.ErrorFilterStep
import app.holder.RequestHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal suspend fun FlowCollector<List<ScanResult>>.TimedScanFlow(
    environment: NearbyScanner,
    holder: RequestHolder,
    timeoutMillis: Long,
    scanIntervalMillis: Long,
) {
    val channel = Channel<List<ScanResult>>(Channel.BUFFERED)
    withTimeout(timeoutMillis) {
        launch {
            environment.observeScans(holder, scanIntervalMillis)
                .onEach { results ->
                    if (results.isNotEmpty()) {
                        channel.send(results)
                    }
                }
                .catch(ErrorFilterStep(SecurityExceptionFilter()))
                .collect()
        }
        // Nothing closes the channel, so emitting continues until withTimeout cancels the block
        // with TimeoutCancellationException.
        emitAll(channel)
    }
}
