package app.util3

import app.decode.StringDecoder
import java.util.zip.CRC32

object ChecksumFormatter {
    /**
     * Formats the CRC32 checksum of [requestBody] with the decoded format string.
     */
    fun formatChecksum(requestBody: String): String {
        val crc = CRC32()
        // toByteArray encodes as UTF-8, so the checksum covers the body's UTF-8 bytes.
        crc.update(requestBody.toByteArray())
        // CRC32.value is unsigned 32-bit held in a Long, so never negative.
        val crc32Value = crc.value
        val hexChecksum = String.format(StringDecoder.decodeString("edit_profile_nudge"), crc32Value)
        return hexChecksum
    }
}
