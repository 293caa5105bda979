/*
 * Cancels the wrapped OkHttp call when invoked and ignores the throwable.
 */
package app.net

import okhttp3.Call

// Cancellation
internal class CancelOnError(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        call.cancel()
    }
}
