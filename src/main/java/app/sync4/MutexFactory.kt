/*
 * Each invocation returns a new, unlocked coroutine Mutex, never a shared one.
 */
package app.sync4

import kotlinx.coroutines.sync.Mutex

object MutexFactory {
    operator fun invoke() = Mutex()
}
