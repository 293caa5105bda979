package app.util

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose as channelAwaitClose

/**
 * Suspends until the channel of [scope] is closed or its coroutine is cancelled, then runs
 * [onClose] (app.core.ListenerRegistration removes its listener there).
 */
suspend fun awaitClose(scope: ProducerScope<*>, onClose: () -> Unit) = scope.channelAwaitClose(onClose)
