package app.tasks

/**
 * The handler a pool thread of ThreadFactories gives an error the filter does not accept: the
 * thread's own uncaught-exception handler (by default the thread group's, then the process's).
 */
object ThreadNames : (Thread) -> Thread.UncaughtExceptionHandler? {
    override fun invoke(thread: Thread): Thread.UncaughtExceptionHandler? = thread.uncaughtExceptionHandler
}
