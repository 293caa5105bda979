package app.cache.sync;

/**
 * A scan request, carried by app.holder.RequestHolder into the nearby scans (ScanResultsFlow,
 * TimedScanFlow). Nothing reads members of it, so it declares none.
 */
public class Request {
}
