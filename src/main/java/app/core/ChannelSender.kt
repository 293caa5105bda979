/*
 * Pushes each state into a channel via trySend, which returns at once instead of suspending.
 */
package app.core

import app.telephony.BaseSingleton
import kotlinx.coroutines.channels.SendChannel

internal class ChannelSender(
    private val sink: SendChannel<BaseSingleton>,
) : (BaseSingleton) -> Unit {
    override fun invoke(state: BaseSingleton) {
        sink.trySend(state)
    }
}
