package app.core

internal class StateCollector(
    private val owner: AppContainer,
) {
    suspend fun run() {
        // Suspends while the flow keeps producing, passing each value to EventCollector.
        jq.h_2.m(owner.scope).collect(EventCollector(owner))
    }
}
