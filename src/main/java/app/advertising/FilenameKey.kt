/*
 * Supplies the decoded string passed third to BoundServiceConnection on each bind.
 */
package app.advertising

import app.decode.StringDecoder

object FilenameKey : () -> String {
    override fun invoke() = StringDecoder.decodeString("filename")
}
