package app.location3

internal class ProviderNameKey(
    private val resources: StringResources
) : () -> String {
    /**
     * Result is the primary title followed directly by the error text.
     */
    override fun invoke(): String {
        val title = resources.primaryTitleOf()
        val hint = resources.errorTextOf()
        return title + hint
    }
}
