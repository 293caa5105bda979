package app.hash

/**
 * A predicate that returns true only for SecurityException and its subclasses.
 */
internal class SecurityExceptionFilter : (Throwable) -> Boolean {
    override fun invoke(exception: Throwable): Boolean {
        return exception is SecurityException
    }
}
