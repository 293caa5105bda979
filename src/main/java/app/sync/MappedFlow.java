package app.sync;

import an.j0_2;

import service.SourceFlow;

public final class MappedFlow implements jq.f_2 {
    public final jq.f_2 upstream;

    public MappedFlow(SourceFlow sourceFlow) {
        this.upstream = sourceFlow;
    }

    @Override
    public final Object a(jq.g_2 collector, en.d_2 continuation) {
        // A new wrapper is built on every collect, so separate collections share no collector
        // state.
        Object result = this.upstream.a(new FilteringCollector(collector), continuation);
        // A result equal to fn.b_2.e() is passed back unchanged, and any other result becomes
        // j0_2.a.
        if (result == fn.b_2.e()) {
            return result;
        }
        return j0_2.a;
    }
}
