/*
 * Keyed entry whose key() is str1; toString uses KeyedEntry's version rather than the generated
 * data class string.
 */
package app.jobs

import app.model.KeyedEntry

data class EntryKey(
    @Transient val str1: String,
    val long: Long,
    val str2: String?,
    val str3: String?,
    val int1: Int,
    val int2: Int?
) : KeyedEntry(0) {

    override fun key(): String {
        return str1
    }

    override fun toString(): String {
        return super.toString()
    }
}
