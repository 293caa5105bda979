/*
 * Removes one specific listener wrapper from the container's listener list when invoked.
 */
package app.core

import app.contact.ListenerWrapper

internal class ListenerRemover(
    private val owner: AppContainer,
    private val listener: ListenerWrapper,
) : () -> Unit {
    override fun invoke() {
        owner.listeners.remove(listener)
    }
}
