/*
 * Suspends while the manager's dataSource loads one page.
 */
package app.sync4

class CollectorJob(
    private val manager: SyncManager,
) {
    suspend fun run() {
        manager.dataSource.loadPage()
    }
}
