/*
 * Wraps currentState as a () -> BaseSingleton, the provider type PollingStarter accepts.
 */
package app.core

import app.telephony.BaseSingleton

internal class ValueProvider(
    private val owner: AppContainer,
) : () -> BaseSingleton {
    override fun invoke(): BaseSingleton = owner.currentState()
}
