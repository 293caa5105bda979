/*
 * Resolves a host through the system resolver, then reorders or filters the addresses by the
 * configured IP family. lookupAsync wraps the same lookup in a timeout and only reports whether
 * any address came back.
 */
package app.dns

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import kotlinx.coroutines.withTimeout
import okhttp3.Dns

class FamilyPreferringDns(
	private val family: DnsFamily,
	private val fallbackEnabled: Boolean
) : Dns {
	override fun lookup(host: String): List<InetAddress> {
		val system = Dns.SYSTEM.lookup(host)

		val preferred = when (family) {
			PreferIpv4 -> system.sortedWith(Ipv4FirstComparator())
			PreferIpv6 -> system.sortedWith(Ipv6FirstComparator())
			Ipv4Only -> system.filterIsInstance<Inet4Address>()
			Ipv6Only -> system.filterIsInstance<Inet6Address>()
			Unspecified -> system
		}

		val reordered = preferred.toMutableList()

		// When filtering leaves nothing, this appends every system address, because none of them
		// are in the empty preferred list.
		if (fallbackEnabled && reordered.isEmpty()) {
			val fallback = system.filter { it !in preferred }
			reordered += fallback
		}

		return reordered
	}

	/**
	 * Any exception, including the 5,605 ms timeout, yields false.
	 */
	suspend fun lookupAsync(host: String): Boolean =
		runCatching {
			withTimeout(5_605L) {
				lookup(host)
			}
		}.getOrNull()
			.orEmpty()
			.isNotEmpty()
}
