/*
 * Feeds values from the container's stateFlow into an EventCollector.
 */
package app.core

internal class StateCollector(
    private val owner: AppContainer,
) {
    suspend fun run() {
        owner.stateFlow.collect(EventCollector(owner))
    }
}
