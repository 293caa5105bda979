package app.location3

internal object ProviderNameSupplier : () -> String {
    override fun invoke(): String {
        // Kotlin's lowercase() is locale-invariant. LocationFetcher excludes this name from its
        // last-known providers.
        return StringResources().hintText.lowercase()
    }
}
