/*
 * Supplies the decoded string passed second to BoundServiceConnection on each bind.
 */
package app.advertising

import app.decode.StringDecoder

object RegionsKey : () -> String {
    override fun invoke() = StringDecoder.decodeString("fetch_available_regions")
}
