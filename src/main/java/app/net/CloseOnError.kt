package app.net

import okhttp3.Response

// Closes the response when invoked
internal class CloseOnError(private val closeable: Response) : (Throwable) -> Unit {
    /**
     * Closes the response whatever error is passed in.
     */
    override fun invoke(e: Throwable) {
        closeable.close()
    }
}
