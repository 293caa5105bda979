/*
 * Runs one query on the manager's source and returns once it completes.
 */
package app.sync4

class FlushJob(
    private val manager: SyncManager,
) {
    suspend fun run() {
        manager.source.query()
    }
}
