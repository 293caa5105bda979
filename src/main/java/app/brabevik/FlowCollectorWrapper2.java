/*
 * Flow that wraps each downstream collector in a TransformingFlowCollector and passes it, with the
 * continuation, to upstream's a. A result identical to fn.b_2.e() is returned unchanged; any other
 * result becomes Unit.a.
 */
package app.brabevik;

import en.Continuation;
import an.Unit;
import jq.Flow;
import jq.FlowCollector;

public final class FlowCollectorWrapper2 implements Flow {

    public final Flow upstream;

    public FlowCollectorWrapper2(Flow flowCollector) {
        this.upstream = flowCollector;
    }

    @Override
    public final Object a(FlowCollector collector, Continuation continuation) {
        TransformingFlowCollector transformedCollector = new TransformingFlowCollector(collector);
        Object result = this.upstream.a(transformedCollector, continuation);

        if (result == fn.b_2.e()) {
            return result;
        }

        return Unit.a;
    }
}
