/*
 * Gets the advertising id and limit-ad-tracking flag. It first binds a service and reads both
 * values over raw binder transactions. If that gives no result or throws, it asks the Play
 * Services AdvertisingIdClient instead. getAdvertisingId runs the whole flow: it checks Play
 * Services availability, builds a BoundServiceConnection from the lazy executor and two decoded
 * keys, waits for the binder, and passes it to queryAdvertisingInfo. Each lazy field is computed
 * on first access and then reused on later calls.
 */
package app.advertising

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import app.api.errors.ApiErrorChecker
import app.callback.PrefixedPredictionKey
import app.location2.ErrorReporter
import app.brabevik.BinderProxy
import app.service.BoundServiceConnection
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class AdvertisingIdProvider(
    val context: Context,
) {
    val exceptionFilter = ApiErrorChecker()

    /**
     * ClientFactory reads exceptionFilter only when the lazy is first accessed, and by then the
     * constructor has already set that field.
     */
    val executor = lazy(ClientFactory(this))

    val stopIdKey = lazy(StopIdKey)

    val regionsKey = lazy(RegionsKey)

    val filenameKey = lazy(FilenameKey)

    // Transaction 1 reads the id, transaction 2 reads the limit-ad-tracking flag.
    // Parcels are recycled once each transaction completes or fails.
    fun queryAdvertisingInfo(proxy: BinderProxy): PrefixedPredictionKey? {
        // The also block runs before getOrThrow, so both parcels are freed first and the caller
        // then gets the original exception from transact or readException.
        val idData = Parcel.obtain()
        val idReply = Parcel.obtain()
        val id = runCatching {
            idData.writeInterfaceToken(proxy.descriptor)
            proxy.binder.transact(1, idData, idReply, 0)
            idReply.readException()
            idReply.readString()
        }.also {
            idReply.recycle()
            idData.recycle()
        }.getOrThrow()

        // A null id stops here without the second transaction, and getAdvertisingId then falls
        // back to the Play Services client.
        if (id == null) return null

        val limitData = Parcel.obtain()
        val limitReply = Parcel.obtain()
        val limitAdTracking = runCatching {
            limitData.writeInterfaceToken(proxy.descriptor)
            limitData.writeInt(1)
            proxy.binder.transact(2, limitData, limitReply, 0)
            limitReply.readException()
            // Only a reply of exactly 1 gives true; 0 or any other int gives false.
            limitReply.readInt() == 1
        }.also {
            limitReply.recycle()
            limitData.recycle()
        }.getOrThrow()
        return PrefixedPredictionKey(id, limitAdTracking)
    }

    /**
     * An exception from the check, or any result other than SUCCESS, counts as unavailable.
     */
    fun isPlayServicesAvailable() = runCatching {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }.getOrNull() == true

    fun getAdvertisingId(): PrefixedPredictionKey? {
        // Without Play Services neither path is tried.
        if (!isPlayServicesAvailable()) return null

        runCatching {
            val boundServiceConnection =
                BoundServiceConnection(executor.value, regionsKey.value, filenameKey.value)
            val result = try { if (boundServiceConnection.bind(context)) {
                // The connection must not already be marked connected; otherwise check throws
                // IllegalStateException, which the outer runCatching reports before falling back.
                check(!boundServiceConnection.connected)
                boundServiceConnection.connected = true
                // take blocks the calling thread until the connection queues an object; a
                // non-IBinder value fails the cast and is reported.
                val binder: IBinder = boundServiceConnection.binderQueue.take() as IBinder
                queryAdvertisingInfo(BinderProxy(binder, stopIdKey.value))
            } else null } finally {
                // Runs whether binding and the query complete or throw.
                context.unbindService(boundServiceConnection)
            }
            // A null result, from a failed bind or a null id, falls through to the client path,
            // while a non-null one returns at once.
            result
        }.onFailure { throwable -> ErrorReporter.report(throwable) }
            .getOrNull()
            ?.let { return it }

        // Fall back to the Play Services client.
        return runCatching {
            // A null id returns null from getAdvertisingId itself, since runCatching and run are
            // inline, so no failure is reported.
            AdvertisingIdClient.getAdvertisingIdInfo(context).run {
                PrefixedPredictionKey(id ?: return null, isLimitAdTrackingEnabled)
            }
        }.onFailure { throwable -> ErrorReporter.report(throwable) }
            .getOrNull()
    }
}
