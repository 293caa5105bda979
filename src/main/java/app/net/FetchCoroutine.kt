/*
 * Runs one OkHttp request as a suspending call and turns the outcome into a RecordBase. A
 * successful (2xx) response becomes a FetchSuccess holding the parsed body. An unsuccessful
 * response or any thrown exception becomes a FetchFailure. Timestamps come from clockFn, while
 * elapsed times use System.currentTimeMillis.
 */
package app.net

import app.stats.FetchFailure
import app.stats.FetchSuccess
import app.stats.RecordBase
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal suspend fun FetchCoroutine(
    name: String,
    clockFn: () -> Long,
    parser: (String?) -> String?,
    client: OkHttpClient,
    request: Request,
): RecordBase {
    val startTime = System.currentTimeMillis()
    val url = name
    val clock = clockFn
    val bodyParser = parser
    val totalStart = startTime
    val requestStart = System.currentTimeMillis()

    val result: Result<RecordBase> = runCatching {
        val callStart = System.currentTimeMillis()
        val call = client.newCall(request)
        // Suspends until ResponseCallback resumes the continuation. Cancelling the coroutine
        // cancels the OkHttp call through CancelOnError.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val cont = continuation
            cont.invokeOnCancellation(CancelOnError(call))
            val call1 = call
            call1.enqueue(ResponseCallback(cont))
        }
        val requestElapsed = System.currentTimeMillis() - callStart
        response.use { r ->
            val text = r.body?.string()
            if (r.isSuccessful) {
                val parsed = text?.let { bodyParser(it) }
                FetchSuccess(
                    parsed,
                    clock(),
                    totalStart,
                    url,
                    requestElapsed,
                    emptySet()
                )
            } else {
                FetchFailure(
                    clock(),
                    Throwable(text ?: r.message),
                    totalStart,
                    url,
                    requestElapsed
                )
            }
        }
    }
    // Measured from before the call, so a record built from an exception still carries the time
    // spent.
    val elapsed = System.currentTimeMillis() - requestStart
    // Rethrows if the coroutine was cancelled while the request ran
    currentCoroutineContext().ensureActive()
    // Errors caught by runCatching, such as network failures, become a FetchFailure instead of
    // propagating.
    return result.getOrElse { e ->
        FetchFailure(
            clock(),
            e,
            totalStart,
            url,
            elapsed
        )
    }
}
