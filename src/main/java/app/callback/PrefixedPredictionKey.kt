package app.callback

/**
 * The advertising id and whether the user limits ad tracking, as
 * app.advertising.AdvertisingIdProvider reads them from Play services (nothing reads them back).
 */
class PrefixedPredictionKey(
    id: String,
    isLimitAdTrackingEnabled: Boolean,
)
