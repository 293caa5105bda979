/*
 * Launches state collection, then registers lifecycle callbacks on the Application, runs setup,
 * and suspends until cancellation unregisters them.
 */
package app.core

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

internal class AppSetupRunner(
    private val owner: AppContainer,
    private val setup: () -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch {
            StateCollector(owner).run()
        }
        // Without an Application, run returns early while the already launched collector keeps
        // running in scope.
        val application = runCatching {
            owner.context.applicationContext as? Application
        }.getOrNull() ?: return
        // The registration stays in place until this coroutine is cancelled.
        try {
            owner.registrar(application)
            setup()
            awaitCancellation()
        } finally {
            owner.unregistrar(application)
        }
    }
}
