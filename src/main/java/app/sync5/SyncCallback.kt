/*
 * Forwards sync events to the store engine's sync handler; runCatching drops any failure,
 * including a store that is not a StoreImpl.
 */
package app.sync5

import app.event.SyncEvent
import app.store.StoreImpl

class SyncCallback(private val owner: SyncLauncher) : (SyncEvent) -> Unit {
    override fun invoke(event: SyncEvent) {
        runCatching {
            val storeImpl = owner.store as StoreImpl
            storeImpl.engine.sync().handler.handle(event)
        }
    }
}
