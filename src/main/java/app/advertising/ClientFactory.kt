/*
 * Builds the provider's executor on demand by passing 1, a SuppressionFilter over the provider's
 * exceptionFilter, ThreadNames and ThreadHandlers to ThreadFactories.newThreadPool.
 */
package app.advertising

import app.tasks.ThreadFactories
import app.tasks.ThreadHandlers
import app.tasks.ThreadNames
import java.util.concurrent.ExecutorService

class ClientFactory(
    private val owner: AdvertisingIdProvider,
) : () -> ExecutorService {
    override fun invoke() = ThreadFactories.newThreadPool(
        1,
        SuppressionFilter(owner.exceptionFilter),
        ThreadNames,
        ThreadHandlers,
    )
}
