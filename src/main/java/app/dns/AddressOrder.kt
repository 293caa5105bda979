package app.dns

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

/**
 * Puts IPv4 addresses before the others; sortedWith is stable, so each group keeps the system's
 * order.
 */
class Ipv4FirstComparator : Comparator<InetAddress> {
	override fun compare(a: InetAddress, b: InetAddress): Int =
		(if (a is Inet4Address) 0 else 1) - (if (b is Inet4Address) 0 else 1)
}

/**
 * Puts IPv6 addresses before the others, each group in the system's order.
 */
class Ipv6FirstComparator : Comparator<InetAddress> {
	override fun compare(a: InetAddress, b: InetAddress): Int =
		(if (a is Inet6Address) 0 else 1) - (if (b is Inet6Address) 0 else 1)
}
