package app.location3;

import an.j0_2;
import en.d_2;
import fn.b_2;
import jq.f_2;
import jq.g_2;

/**
 * Wraps an upstream flow so every collection passes through a LocationFlowMapper around the
 * caller's collector.
 */
public final class FlowForwarder implements f_2 {
    public final f_2 upstream;

    public FlowForwarder(f_2 upstream) {
        this.upstream = upstream;
    }

    // Collects the upstream through a LocationFlowMapper; passes a suspension marker through unchanged.
    @Override
    public final Object a(g_2 collector, d_2 continuation) {
        Object collect = this.upstream.a(new LocationFlowMapper(collector), continuation);
        if (collect == b_2.e()) {
            return collect;
        }
        // Any other upstream result is dropped, so a finished collection always returns j0_2.a.
        return j0_2.a;
    }
}
