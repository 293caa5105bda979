/*
 * Holds a major/minor version plus a storage block size string, with value equality over all three
 * fields.
 */
package app.net

class Version( val major: Int, val minor: Int, @Transient val storageBlockSize: String) {
    /**
     * Keeps Object's default class-and-hash text instead of listing the fields.
     */
    override fun toString(): String {
        return super.toString()
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        if (this.major != other.major) return false
        if (this.storageBlockSize != other.storageBlockSize) return false
        return this.minor == other.minor
    }

    /**
     * For example, major 1, block size hash h and minor 2 give 31*(31*1+h)+2, which is consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = major
        result = 31 * result + storageBlockSize.hashCode()
        result = 31 * result + minor
        return result
    }
}
