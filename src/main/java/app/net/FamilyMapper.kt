/*
 * Maps six specific LevelKey values to fixed length constants. Any other key throws
 * NoWhenBranchMatchedException, so each new key needs its own branch here.
 */
package app.net

import app.common.DefaultTask
import app.family4.Family4
import app.family6.Family6
import app.location3.LengthFive
import app.location3.LengthFour
import app.location3.LengthOne
import app.location3.LengthSix
import app.location3.LengthThree
import app.location3.LengthTwo
import app.storage.ZeroCountDefault
import app.storage.ZeroCountEmpty
import app.util5.NoOpFunction

object FamilyMapper {
	fun mapFamily(key: LevelKey) = when (key) {
		Family4 -> LengthFour
		DefaultTask -> LengthOne
		ZeroCountDefault -> LengthThree
		Family6 -> LengthSix
		NoOpFunction -> LengthTwo
		ZeroCountEmpty -> LengthFive
		else -> throw NoWhenBranchMatchedException()
	}
}
