/*
 * Formats a number's low byte with a decoded format, so toByte turns 300 into 44.
 */
package app.text

import app.decode.StringDecoder

object BytesFormatter : (Number) -> String {
    override fun invoke(value: Number) = String.format(StringDecoder.decodeString("endpoints"), value.toByte())
}
