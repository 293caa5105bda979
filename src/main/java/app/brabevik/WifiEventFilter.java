/*
 * Flow over an s_2 source that wraps each collector in a new WifiEventCollector before calling
 * upstream's a. A result identical to fn.b_2.e() is returned; otherwise Unit.a.
 */
package app.brabevik;

import jq.Flow;
import jq.FlowCollector;
import en.Continuation;
import an.Unit;
import jq.s_2;

public final class WifiEventFilter implements Flow {

    public final Flow upstream;

    public WifiEventFilter(s_2 flow) {
        this.upstream = flow;
    }

    @Override
    public final Object a(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.a(new WifiEventCollector(collector), continuation);
        if (result == fn.b_2.e()) {
            return result;
        }
        return Unit.a;
    }
}
