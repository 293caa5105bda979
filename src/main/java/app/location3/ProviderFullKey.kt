package app.location3

import java.util.Locale

internal class ProviderFullKey(
    private val resources: StringResources
) : () -> String {
    /**
     * Joins six strings without separators. Only the message is uppercased, and Locale.ROOT keeps
     * the device locale out of it.
     */
    override fun invoke(): String {
        val title = resources.primaryTitleOf()
        val hint = resources.message.uppercase(Locale.ROOT)
        val value = resources.appTitle
        val keyLabel = resources.keyLabelOf()
        val nameLabel = resources.nameLabelOf()
        val locale = resources.capitalizedLocale()
        return title + hint + value + keyLabel + nameLabel + locale
    }
}
