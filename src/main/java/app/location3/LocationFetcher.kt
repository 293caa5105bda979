package app.location3

import android.annotation.SuppressLint
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import app.api.errors.ApiErrorChecker
import app.fallback.FallbackLocationClient
import app.location4.LocationManagerClient
import app.locationext.isInvalid
import app.locationsource.LocationSource
import app.brabevik.LocationClient
import app.brabevik.PlatformLocationSource
import app.outcome.Outcome
import app.outcome.ext.toOutcome
import app.request.LocationRequestSpec
import app.tasks.TimeoutFallback
import app.tasks.awaitCancellable
import app.tasks.awaitWithTimeout
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout

/**
 * Serves fixes from the platform manager and the location client, and keeps the newest fix it has
 * seen in lastLocation.
 */
class LocationFetcher(
    override val client: LocationClient,
    @SuppressLint("MissingPermission") manager: LocationManagerClient
) : LocationSource {

    /**
     * Volatile so a fix written from a callback thread is seen by readers on other threads.
     */
    @Volatile
    var lastLocation: Location? = null

    /**
     * When true, flush is skipped and getLocationOrNull goes through the platform manager path.
     */
    private val isFusedClient = client is FallbackLocationClient

    private val errorChecker = ApiErrorChecker()

    private val platformSource: PlatformLocationSource = manager

    private val providerName by lazy(ProviderNameSupplier)

    private val fetchScope by lazy(ExceptionGuard(this))

    private val callbackExecutor by lazy(CallbackExecutor)

    override suspend fun flush(timeout: Long): Outcome<Unit> {
        return runCatching {
            if (isFusedClient) {
                // This returns from flush itself, so no flush is requested.
                return Outcome.Success(Unit)
            }
            val task = client.flushLocations()
            // A timeout throws inside runCatching and so becomes a failed Outcome.
            withTimeout(timeout) { task.await() }
            Unit
        }.toOutcome()
    }

    override suspend fun getLocationOrNull(
        accuracy: Int,
        timeout: Long?,
    ): Location? {
        return if (isFusedClient) {
            fetchCurrentLocation(accuracy)
        } else {
            requestCurrentLocation(accuracy, timeout)
        }?.also { updateLastLocation(listOfNotNull(it)) }
    }

    @SuppressLint("MissingPermission")
    override fun getLastKnownLocations(): List<Location> {
        return kotlin.runCatching {
            val allProviders = platformSource.manager?.allProviders ?: emptyList()
            (allProviders.toSet() - providerName).mapNotNull {
                kotlin.runCatching {
                    platformSource.manager?.getLastKnownLocation(it)
                }.getOrNull()
            }
        }.getOrNull() ?: emptyList()
    }

    private fun buildCriteria(targetAccuracy: Int): Criteria =
        Criteria().apply {
            // An accuracy value not listed here leaves the power requirement at its default.
            powerRequirement =
                when (targetAccuracy) {
                    Priority.PRIORITY_HIGH_ACCURACY -> Criteria.POWER_HIGH
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY -> Criteria.POWER_MEDIUM
                    Priority.PRIORITY_LOW_POWER -> Criteria.POWER_LOW
                    Priority.PRIORITY_PASSIVE -> Criteria.NO_REQUIREMENT
                    else -> return@apply
                }
        }

    @Suppress("MissingPermission")
    private suspend fun fetchCurrentLocation(accuracy: Int): Location? {
        val criteria = buildCriteria(accuracy)
        // Null when there is no manager or no enabled provider matches the criteria.
        val bestProvider = platformSource.manager?.getBestProvider(criteria, true) ?: return null

        val deferred = CompletableDeferred<Location?>()
        val cancellationSignal = CancellationSignal().apply {
            // Cancelling the signal ends the wait with null instead of leaving await() suspended.
            setOnCancelListener { deferred.complete(null) }
        }

        if (Build.VERSION.SDK_INT >= 30) {
            platformSource.getCurrentLocation(
                bestProvider,
                cancellationSignal,
                callbackExecutor
            ) { deferred.complete(it) }
        } else {
            // Older platforms have no single-shot request, so take the first update from the provider
            val location = callbackFlow<Location> {
                val listener = LocationListener { trySend(it) }
                // A zero interval and zero distance ask for the first fix. first() then closes the
                // flow, and awaitClose removes the listener.
                platformSource.manager?.requestLocationUpdates(bestProvider, 0L, 0.0F, listener, Looper.getMainLooper())
                awaitClose { platformSource.manager?.removeUpdates(listener) }
            }.first()
            deferred.complete(location)
        }
        return deferred.await().also { it?.let { loc -> updateLastLocation(listOfNotNull(loc)) } }
    }

    @SuppressLint("MissingPermission")
    private suspend fun requestCurrentLocation(
        accuracy: Int,
        timeout: Long?,
    ): Location? {
        // Below Android 12 the callback may deliver a list. The newest by time is taken, and a
        // null or empty list gives null.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val request = LocationRequestSpec(0L, 0.0F, accuracy, 0L, 0L, 1, timeout)
            callbackFlow<List<Location>?> {
                val listener = LocationUpdateListener { trySend(it) }
                client.requestLocationUpdates(request, listener, Looper.getMainLooper())
                // Runs when first() closes the flow, so the callback is not left registered.
                awaitClose(ListenerRemover(this@LocationFetcher, listener))
            }.first()?.maxByOrNull { it.time }
        } else {
            try {
                val cancellationSource = CancellationTokenSource()
                awaitCancellable(
                    client.getCurrentLocation(
                        accuracy,
                        cancellationSource.token
                    ), cancellationSource
                )
            } catch (e: SecurityException) {
                // A SecurityException yields null rather than propagating.
                null
            }
        }
    }

    override suspend fun getAllLocations(timeout: Long): List<Location> {
        val lastLocation = awaitWithTimeout(
            client.lastLocation,
            timeout,
            TimeoutFallback
        )
        // Order does not matter for lastLocation, because updateLastLocation keeps the newest by
        // time.
        val locations = listOf(listOfNotNull(lastLocation), getLastKnownLocations()).flatten()
        updateLastLocation(locations)
        return locations
    }

    /**
     * Tries the cached fix, then the platform's last-known fixes, then the client. A fix counts
     * only if valid and younger than timeout ms. For example, with 60000 a fix 59 s old is used
     * and one 60 s old is not.
     */
    override suspend fun getLastLocationOrNull(timeout: Long): Location? {
        val loc = lastLocation
        if (loc != null && !loc.isInvalid() && System.currentTimeMillis() - loc.time < timeout) {
            return loc
        }
        val platformLoc = getLastKnownLocations().maxByOrNull { it.time }
        if (platformLoc != null && !platformLoc.isInvalid() && System.currentTimeMillis() - platformLoc.time < timeout) {
            updateLastLocation(listOfNotNull(platformLoc))
            return platformLoc
        }
        return awaitWithTimeout(
            client.lastLocation,
            timeout,
            TimeoutFallback
        )
            ?.takeUnless { it.isInvalid() || System.currentTimeMillis() - it.time >= timeout }
            ?.also { updateLastLocation(listOfNotNull(it)) }
    }

    /**
     * Replaces lastLocation only with a strictly newer fix. An equal time keeps the previous one,
     * and an empty list changes nothing.
     */
    private fun updateLastLocation(locations: List<Location>) {
        locations
            .maxByOrNull { it.time }
            ?.takeUnless { location ->
                lastLocation?.takeIf { previous -> location.time <= previous.time } != null
            }
            ?.let { lastLocation = it }
    }
}
