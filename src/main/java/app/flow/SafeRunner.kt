/*
 * Runs an action and hands any Throwable to onError instead of letting it propagate.
 */
package app.flow

class SafeRunner(
    private val action: () -> Unit,
    private val onError: (Throwable) -> Unit
) : () -> Unit {

    override fun invoke() {
        try {
            action()
        } catch (t: Throwable) {
            onError(t)
        }
    }
}
