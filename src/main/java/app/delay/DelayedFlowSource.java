/*
 * Holds a timestamp, a delay and a CellInfoScanner and exposes them through the NetworkSignal
 * interface. The window flow is a timed flow built from the delay and a DelayedFlowBlock bound to
 * this object. It is returned only when NetworkUtils.isValid accepts the delay; otherwise an empty
 * flow stands in.
 */
package app.delay;

import app.torlanex.CellInfoScanner;
import app.flow.ValueFlow;
import app.flow.ValueFlows;
import app.brabevik.NetworkUtils;
import app.sync3.NetworkSignal;
import app.sync3.TimedFlows;

public final class DelayedFlowSource
implements NetworkSignal {
    public final CellInfoScanner scope;
    public final long delayMillis;
    public final long timestampMillis;

    public DelayedFlowSource(long timestampMillis, long delayMillis, CellInfoScanner scope) {
        this.timestampMillis = timestampMillis;
        this.delayMillis = delayMillis;
        this.scope = scope;
    }

    public ValueFlow createDelayedFlow() {
        // The block receives this object, so it can read the same delay, timestamp and scanner.
        return TimedFlows.timedFlow(this.delayMillis, new DelayedFlowBlock(this, null));
    }

    @Override
    public long getTimeoutMillis() {
        // The value reported as the timeout is the stored timestamp, not the delay.
        return this.timestampMillis;
    }

    @Override
    public ValueFlow getWindowFlow() {
        if (NetworkUtils.isValid(this.delayMillis)) {
            return this.createDelayedFlow();
        }
        return ValueFlows.empty();
    }

    @Override
    public ValueFlow getProbeFlow() {
        if (NetworkUtils.isValid(this.timestampMillis)) {
            return ValueFlows.empty();
        }
        return ValueFlows.empty();
    }

    @Override
    public long getWindowMillis() {
        return this.delayMillis;
    }
}
