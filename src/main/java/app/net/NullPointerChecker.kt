/*
 * A predicate that is true only for NullPointerException and its subclasses.
 */
package app.net

internal object NullPointerChecker : (Throwable) -> Boolean {
	override fun invoke(p1: Throwable): Boolean = p1 is NullPointerException
}
