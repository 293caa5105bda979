package app.tasks

/**
 * What a pool thread of ThreadFactories does with an error its filter accepts (for the
 * advertising-id pool, a transient Play services error): it is dropped and the thread goes on.
 */
object ThreadHandlers : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
