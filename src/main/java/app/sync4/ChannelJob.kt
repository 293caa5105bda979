/*
 * Drains the manager's event channel through EventSender inside NonCancellable, so cancelling the
 * caller does not cut the drain short.
 */
package app.sync4

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ChannelJob(
    private val manager: SyncManager,
) {
    suspend fun run() {
        withContext(NonCancellable) {
            EventSender(manager).run()
        }
    }
}
