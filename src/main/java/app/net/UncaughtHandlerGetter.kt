/*
 * Exposes a thread's uncaught exception handler as a function object.
 */
package app.net

internal object UncaughtHandlerGetter : (Thread) -> Thread.UncaughtExceptionHandler {
	override fun invoke(p1: Thread): Thread.UncaughtExceptionHandler = p1.uncaughtExceptionHandler
}
