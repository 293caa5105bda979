/*
 * Registers the container's lifecycle observer with an Application; LifecycleUnregistrar removes
 * that same observer.
 */
package app.core

import android.app.Application

internal class LifecycleRegistrar(
    private val owner: AppContainer,
) : (Application) -> Unit {
    override fun invoke(application: Application) {
        application.registerActivityLifecycleCallbacks(owner.lifecycleObserver)
    }
}
