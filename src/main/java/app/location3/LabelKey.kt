package app.location3

internal class LabelKey(
    private val resources: StringResources
) : () -> String {
    /**
     * Result is locale name, capitalized locale, then title label, with no separators.
     */
    override fun invoke(): String {
        val title = resources.localeNameOf()
        val hint = resources.capitalizedLocale()
        val titleLabel = resources.titleLabelOf()
        return title + hint + titleLabel
    }
}
