package sync;

/**
 * The intercept group of a deliver row: seven columns named "intercept" + the column below. A row
 * whose seven columns are all NULL reads back as no group.
 */
public final class SyncConfig {
    /** interceptorigin_stop_id */
    public final boolean enabled;
    /** interceptadvisor */
    public final long delayMillis;
    /** interceptavailability */
    public final boolean active;
    /** interceptbased */
    public final int retryCount;
    /** interceptbattery_status */
    public final long intervalMillis;
    /** interceptblocked */
    public final boolean verbose;
    /** interceptbundled */
    public final boolean logging;

    public SyncConfig(boolean enabled, long delayMillis, boolean active, int retryCount, long intervalMillis,
            boolean verbose, boolean logging) {
        this.enabled = enabled;
        this.delayMillis = delayMillis;
        this.active = active;
        this.retryCount = retryCount;
        this.intervalMillis = intervalMillis;
        this.verbose = verbose;
        this.logging = logging;
    }
}
