package app.callback

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class IntCallbackLauncher(
    private val callback: (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Launches in GlobalScope, so invoke returns before the callback runs.
        GlobalScope.launch {
            callback(value)
        }
    }
}
