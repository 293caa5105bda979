package app.flow

object IgnoreErrorHandler : (Throwable) -> Unit {
    /**
     * Meant to be passed as an onError handler where failures should simply be dropped.
     */
    override fun invoke(error: Throwable) {
        // Ignore error - do nothing
    }
}
