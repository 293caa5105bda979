/*
 * Each call starts a new single-thread executor whose thread lives until the dispatcher is closed.
 */
package app.sync4

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

object SingleThreadDispatcher {
    operator fun invoke() = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
}
