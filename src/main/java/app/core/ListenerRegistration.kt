/*
 * Adds a listener wrapper that forwards states into the producer channel, then passes awaitClose a
 * ListenerRemover for that same wrapper.
 */
package app.core

import app.contact.ListenerWrapper
import app.telephony.BaseSingleton
import app.util.awaitClose
import kotlinx.coroutines.channels.ProducerScope

internal class ListenerRegistration(
    private val scope: ProducerScope<BaseSingleton>,
    private val owner: AppContainer,
) {
    suspend fun run() {
        val listener = ListenerWrapper(ChannelSender(scope))
        // If adding throws, the channel is closed with that exception.
        runCatching { owner.listeners.add(listener) }
            .exceptionOrNull()
            ?.let { scope.close(it) }
        awaitClose(scope, ListenerRemover(owner, listener))
    }
}
