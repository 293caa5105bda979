package app.dns

/**
 * Which address family [FamilyPreferringDns] keeps or puts first. The values are the objects of
 * [DnsConfig], the setting a request carries (app.net.RequestDispatcher passes its DnsConfig).
 */
sealed interface DnsFamily
