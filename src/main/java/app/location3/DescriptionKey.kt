package app.location3

internal class DescriptionKey(
    private val resources: StringResources
) : () -> String {
    /**
     * Joins six labels without separators. notesLabelOf is read twice, so the notes label comes
     * second and last.
     */
    override fun invoke(): String {
        val versionLabel = resources.versionLabelOf()
        val notesLabel = resources.notesLabelOf()
        val descriptionLabel = resources.descriptionLabelOf()
        val byLabel = resources.byLabelOf()
        val imageLabel = resources.imageLabelOf()
        val closingNotesLabel = resources.notesLabelOf()
        return versionLabel + notesLabel + descriptionLabel + byLabel + imageLabel + closingNotesLabel
    }
}
