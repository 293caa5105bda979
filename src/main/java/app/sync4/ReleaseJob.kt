/*
 * Suspends while the manager's dataSource loads details.
 */
package app.sync4

class ReleaseJob(
    private val manager: SyncManager,
) {
    suspend fun run() {
        manager.dataSource.loadDetails()
    }
}
