package app.location3

internal class DetailKey(
    private val resources: StringResources
) : () -> String {
    /**
     * Joins seven labels without separators. notesLabelOf is read twice, so the notes label sits
     * second and fifth.
     */
    override fun invoke(): String {
        val versionLabel = resources.versionLabelOf()
        val notesLabel = resources.notesLabelOf()
        val sourceLabel = resources.sourceLabelOf()
        val formatLabel = resources.formatLabelOf()
        val closingNotesLabel = resources.notesLabelOf()
        val keyLabel = resources.keyLabelOf()
        val nameLabel = resources.nameLabelOf()
        return versionLabel + notesLabel + sourceLabel + formatLabel + closingNotesLabel + keyLabel + nameLabel
    }
}
