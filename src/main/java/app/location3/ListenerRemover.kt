package app.location3

/**
 * Passed to awaitClose so the update callback is unregistered from the owner's client.
 */
internal class ListenerRemover(
    val owner: LocationFetcher,
    val client: LocationUpdateListener,
) : () -> Unit {
    override fun invoke() {
        owner.client.removeLocationUpdatesCallback(client)
    }
}
