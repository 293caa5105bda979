/*
 * Value key of version, versionCode and str1 with hand-written equality and hashing over all three
 * fields, so equal keys share a hash.
 */
package app.jobs

data class VersionKey(
    val version: Int,
    val versionCode: Int,
    val str1: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionKey) return false
        if (version != other.version) return false
        if (str1 != other.str1) return false
        return versionCode == other.versionCode
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + str1.hashCode()
        return 31 * result + versionCode.hashCode()
    }

    /**
     * Returns the default Any string, not the data class field listing.
     */
    override fun toString(): String {
        return super.toString()
    }
}
