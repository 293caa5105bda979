/*
 * Runs one non-forced sync, passing force as false to the manager.
 */
package app.sync4

class SyncJob(
    private val manager: SyncManager,
) {
    suspend fun run() {
        manager.sync(force = false)
    }
}
