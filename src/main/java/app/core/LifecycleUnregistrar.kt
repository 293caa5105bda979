/*
 * Undoes LifecycleRegistrar by unregistering the same observer; AppSetupRunner invokes it when its
 * run ends.
 */
package app.core

import android.app.Application

internal class LifecycleUnregistrar(
    private val owner: AppContainer,
) : (Application) -> Unit {
    override fun invoke(application: Application) {
        application.unregisterActivityLifecycleCallbacks(owner.lifecycleObserver)
    }
}
