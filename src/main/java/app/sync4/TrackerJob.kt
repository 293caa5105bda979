/*
 * Drains a channel with true, the channel given directly rather than through a manager.
 */
package app.sync4

import app.events.EventChannel

class TrackerJob(
    private val manager: EventChannel,
) {
    suspend fun run() {
        manager.drain(true)
    }
}
