/*
 * Under the container's mutex, reads the current state and writes it to stateFlow only when it
 * differs from the stored value.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

internal class StateUpdater(
    private val owner: AppContainer,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.mutex.withLock {
            val current = owner.currentState()
            if (owner.stateFlow.value != current) owner.stateFlow.value = current
        }
    }
}
