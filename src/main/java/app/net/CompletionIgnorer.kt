/*
 * A completion handler that accepts any throwable and does nothing.
 */
package app.net

internal object CompletionIgnorer : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {}
}
