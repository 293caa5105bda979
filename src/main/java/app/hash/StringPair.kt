package app.hash

/**
 * Holds two strings; toString uses Any's identity-based form instead of listing the fields.
 */
data class StringPair(val first: String, val second: String) {
    override fun toString(): String = super.toString()
}
