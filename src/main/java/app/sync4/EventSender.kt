/*
 * Drains the manager's event channel with false, unlike TrackerJob's true.
 */
package app.sync4

class EventSender(
    private val manager: SyncManager,
) {
    suspend fun run() {
        manager.eventChannel.drain(false)
    }
}
