/*
 * Turns broadcasts for one action into scan-result lists for a producer scope. Each matching
 * broadcast is timestamped on arrival and processed by the handler in a new coroutine, while
 * holding the shared mutex. Only non-empty lists are offered to the channel.
 */
package app.hash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ScanResultReceiver(
    private val action: String,
    private val environment: NearbyScanner,
    private val scope: ProducerScope<List<ScanResult>>,
    private val mutex: Mutex,
    private val scanHandler: suspend (Intent, Long) -> List<ScanResult>,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (intent.action != action) return
        val timestamp = System.currentTimeMillis()
        scope.launch {
            // Broadcasts are handled one at a time; results are sent after the lock is released.
            val results = mutex.withLock {
                scanHandler(intent, timestamp)
            }
            if (results.isNotEmpty()) {
                // If the channel is closed or full, trySend drops the list without suspending.
                scope.trySend(results)
            }
        }
    }
}
