package app.location3

internal class TagKey(
    private val resources: StringResources
) : () -> String {
    /**
     * Result is time format, capitalized locale, then title label, with no separators.
     */
    override fun invoke(): String {
        val value = resources.timeFormatOf()
        val locale = resources.capitalizedLocale()
        val titleLabel = resources.titleLabelOf()
        return value + locale + titleLabel
    }
}
