package app.util2

data class StringPair(val key: String, val value: String) {
    /**
     * Uses Any's toString, so key and value are left out of the text.
     */
    override fun toString(): String = super.toString()
}
