package app.location3;

import app.hash.LongHash;

/**
 * Immutable value holding 17 settings. equals and hashCode cover every field in declaration order.
 */
public final class Profile {
    /**
     * A null argument is replaced by a fixed default. enabled defaults to true and
     * secondaryEnabled to false. pollInterval, batchSize, maxRetries and connectTimeout default to
     * -1. Passing an explicit value, including -1, is never overridden.
     */
    public Profile(final Boolean enabled, final Long primaryThreshold, final Boolean secondaryEnabled,
            final Long secondaryThreshold, final Long startDelay, final Long maxDelay, final Long minDelay,
            final Long pollInterval, final Long cacheDuration, final Long retryDelay, final Long batchSize,
            final Long maxRetries, final Long requestTimeout, final Long connectTimeout,
            final Long readTimeout, final Long idleTimeout, final Long sessionTimeout) {
        this(enabled != null ? enabled : true, primaryThreshold != null ? primaryThreshold : 2195682L,
                secondaryEnabled != null ? secondaryEnabled : false,
                secondaryThreshold != null ? secondaryThreshold : 10589L,
                startDelay != null ? startDelay : 1823990L, maxDelay != null ? maxDelay : 14924L,
                minDelay != null ? minDelay : 1916358L, pollInterval != null ? pollInterval : -1L,
                cacheDuration != null ? cacheDuration : 14657L, retryDelay != null ? retryDelay : 956520L,
                batchSize != null ? batchSize : -1L, maxRetries != null ? maxRetries : -1L,
                requestTimeout != null ? requestTimeout : 540511268L,
                connectTimeout != null ? connectTimeout : -1L,
                readTimeout != null ? readTimeout : 670150L, idleTimeout != null ? idleTimeout : 1835967L,
                sessionTimeout != null ? sessionTimeout : 43274623L);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Profile)) {
            return false;
        }
        final Profile other1 = (Profile) other;
        // All fields are primitives, so != compares values here, not object identity.
        if (this.enabled != other1.enabled) {
            return false;
        }
        if (this.primaryThreshold != other1.primaryThreshold) {
            return false;
        }
        if (this.secondaryEnabled != other1.secondaryEnabled) {
            return false;
        }
        if (this.secondaryThreshold != other1.secondaryThreshold) {
            return false;
        }
        if (this.startDelay != other1.startDelay) {
            return false;
        }
        if (this.maxDelay != other1.maxDelay) {
            return false;
        }
        if (this.minDelay != other1.minDelay) {
            return false;
        }
        if (this.pollInterval != other1.pollInterval) {
            return false;
        }
        if (this.cacheDuration != other1.cacheDuration) {
            return false;
        }
        if (this.retryDelay != other1.retryDelay) {
            return false;
        }
        if (this.batchSize != other1.batchSize) {
            return false;
        }
        if (this.maxRetries != other1.maxRetries) {
            return false;
        }
        if (this.requestTimeout != other1.requestTimeout) {
            return false;
        }
        if (this.connectTimeout != other1.connectTimeout) {
            return false;
        }
        if (this.readTimeout != other1.readTimeout) {
            return false;
        }
        if (this.idleTimeout != other1.idleTimeout) {
            return false;
        }
        // Two profiles are equal only when all 17 fields match, which keeps equals consistent with
        // hashCode.
        return this.sessionTimeout == other1.sessionTimeout;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with 1 or 0, then multiplies by 31. For example, enabled = true starts
        // result at 31.
        final int enabledHash = this.enabled ? 1 : 0;
        int result = enabledHash * 31;
        // Each long is folded into the running result through LongHash.hashLong with multiplier
        // 31. Reordering these lines changes every hash value.
        result = LongHash.hashLong(this.primaryThreshold, result, 31);
        final int secondaryEnabledHash = this.secondaryEnabled ? 1 : 0;
        // The boolean is added as 1 or 0 before the next multiply by 31, just as enabled was.
        result = (result + secondaryEnabledHash) * 31;
        result = LongHash.hashLong(this.secondaryThreshold, result, 31);
        result = LongHash.hashLong(this.startDelay, result, 31);
        result = LongHash.hashLong(this.maxDelay, result, 31);
        result = LongHash.hashLong(this.minDelay, result, 31);
        result = LongHash.hashLong(this.pollInterval, result, 31);
        result = LongHash.hashLong(this.cacheDuration, result, 31);
        result = LongHash.hashLong(this.retryDelay, result, 31);
        result = LongHash.hashLong(this.batchSize, result, 31);
        result = LongHash.hashLong(this.maxRetries, result, 31);
        result = LongHash.hashLong(this.requestTimeout, result, 31);
        result = LongHash.hashLong(this.connectTimeout, result, 31);
        result = LongHash.hashLong(this.readTimeout, result, 31);
        result = LongHash.hashLong(this.idleTimeout, result, 31);
        // The last field is added without a further multiply, so it only shifts the result by
        // Long.hashCode(sessionTimeout).
        return Long.hashCode(this.sessionTimeout) + result;
    }

    @Override
    public final String toString() {
        // Returns Object's default class name and identity hash, not the field values.
        return super.toString();
    }

    /**
     * Stores every value as given, with no defaulting or range checks. Negative values are kept.
     */
    public Profile(final boolean enabled, final long primaryThreshold, final boolean secondaryEnabled,
            final long secondaryThreshold, final long startDelay, final long maxDelay, final long minDelay,
            final long pollInterval, final long cacheDuration, final long retryDelay, final long batchSize,
            final long maxRetries, final long requestTimeout, final long connectTimeout,
            final long readTimeout, final long idleTimeout, final long sessionTimeout) {
        super();
        this.enabled = enabled;
        this.primaryThreshold = primaryThreshold;
        this.secondaryEnabled = secondaryEnabled;
        this.secondaryThreshold = secondaryThreshold;
        this.startDelay = startDelay;
        this.maxDelay = maxDelay;
        this.minDelay = minDelay;
        this.pollInterval = pollInterval;
        this.cacheDuration = cacheDuration;
        this.retryDelay = retryDelay;
        this.batchSize = batchSize;
        this.maxRetries = maxRetries;
        this.requestTimeout = requestTimeout;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.idleTimeout = idleTimeout;
        this.sessionTimeout = sessionTimeout;
    }

    public final boolean enabled;
    public final long primaryThreshold;
    public final boolean secondaryEnabled;
    public final long secondaryThreshold;
    public final long startDelay;
    public final long maxDelay;
    public final long minDelay;
    public final long pollInterval;
    public final long cacheDuration;
    public final long retryDelay;
    public final long batchSize;
    public final long maxRetries;
    public final long requestTimeout;
    public final long connectTimeout;
    public final long readTimeout;
    public final long idleTimeout;
    public final long sessionTimeout;
}
