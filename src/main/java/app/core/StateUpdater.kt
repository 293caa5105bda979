package app.core

import kotlinx.coroutines.sync.withLock

internal class StateUpdater(
    private val owner: AppContainer,
) {
    suspend fun run() {
        // The lock makes detection and write one step; an unchanged state is not reassigned.
        owner.mutex.withLock {
            val current = owner.detectForegroundState()
            if (owner.scope.value != current) owner.scope.value = current
        }
    }
}
