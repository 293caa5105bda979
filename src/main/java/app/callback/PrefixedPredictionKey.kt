package app.callback

/**
 * The advertising id and whether the user limits ad tracking, as
 * app.advertising.AdvertisingIdProvider reads them from Play services.
 */
data class PrefixedPredictionKey(
    val id: String,
    val isLimitAdTrackingEnabled: Boolean,
)
