/*
 * Runs syncOnce on the manager once and returns its result.
 */
package app.sync4

class StartJob(
    private val manager: SyncManager,
) {
    suspend fun run() = manager.syncOnce()
}
