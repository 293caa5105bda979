/*
 * Flow that wraps each downstream collector in a WrappedFlowCollector and passes it, with the
 * continuation, to upstream's a. A result identical to fn.b_2.e() is returned as is; anything else
 * becomes Unit.a.
 */
package app.brabevik;

import en.Continuation;
import an.Unit;
import jq.Flow;
import jq.FlowCollector;

public final class FlowCollectorWrapper implements Flow {
    public final Flow upstream;

    public FlowCollectorWrapper(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object a(FlowCollector collector, Continuation continuation) {
        WrappedFlowCollector wrapperFlow = new WrappedFlowCollector(collector);
        Object result = this.upstream.a(wrapperFlow, continuation);
        if (result == fn.b_2.e()) {
            return result;
        }
        return Unit.a;
    }
}
