package app.dns

/**
 * A request's DNS setting: one of the five address-family rules of [FamilyPreferringDns].
 */
sealed class DnsConfig : DnsFamily

/** All addresses, IPv4 ones first. */
object PreferIpv4 : DnsConfig()

/** All addresses, IPv6 ones first. */
object PreferIpv6 : DnsConfig()

/** IPv4 addresses only. */
object Ipv4Only : DnsConfig()

/** IPv6 addresses only. */
object Ipv6Only : DnsConfig()

/** The system's answer as it is. */
object Unspecified : DnsConfig()
