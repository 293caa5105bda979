/*
 * Immutable location sample with its batch position, coded state and timestamp; toString returns
 * Any's identity form, not the field values.
 */
package app.cache.dao

data class LocationFix constructor(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val sequence: Int,
    @JvmField val batchSize: Int,
    @JvmField val state: CodedValue,
    @JvmField val timestamp: Long,
) {
    override fun toString(): String = super.toString()
}
