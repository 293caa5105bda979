/*
 * Flow that builds a new CellularEventFilter around the collector on each call and passes it to
 * upstream's a. A result identical to fn.b_2.e() is returned; otherwise Unit.a.
 */
package app.brabevik;

import en.Continuation;
import an.Unit;
import jq.Flow;
import jq.FlowCollector;

public final class FlowCollectorWrapper5 implements Flow {

    public final Flow upstream;

    public FlowCollectorWrapper5(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object a(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.a(new CellularEventFilter(collector), continuation);
        if (result == fn.b_2.e()) {
            return result;
        }
        return Unit.a;
    }
}
