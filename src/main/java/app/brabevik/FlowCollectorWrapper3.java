/*
 * Flow over an s_2 source that wraps each downstream collector in a ForwardingFlowCollector before
 * calling upstream's a. A result identical to fn.b_2.e() is passed back; other results become
 * Unit.a.
 */
package app.brabevik;

import en.Continuation;
import an.Unit;
import jq.Flow;
import jq.FlowCollector;
import jq.s_2;

public final class FlowCollectorWrapper3 implements Flow {

    public final Flow upstream;

    public FlowCollectorWrapper3(s_2 flow) {
        this.upstream = flow;
    }

    @Override
    public final Object a(FlowCollector collector, Continuation continuation) {
        ForwardingFlowCollector wrapperFlow = new ForwardingFlowCollector(collector);
        Object result = this.upstream.a(wrapperFlow, continuation);
        if (result == fn.b_2.e()) {
            return result;
        }
        return Unit.a;
    }
}
