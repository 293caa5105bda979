package app.sync;

import an.j0_2;

public final class TransformedFlow implements jq.f_2 {
    public final jq.f_2 upstream;
    public final ItemTransformer transformer;

    /**
     * The constructor takes only a MappedFlow, though the field is typed jq.f_2.
     */
    public TransformedFlow(MappedFlow mappedFlow, ItemTransformer itemTransformer) {
        this.upstream = mappedFlow;
        this.transformer = itemTransformer;
    }

    @Override
    public final Object a(jq.g_2 collector, en.d_2 continuation) {
        // The transformer is handed to each new collector. The result follows the same fn.b_2.e()
        // pass-through as MappedFlow.
        Object result = this.upstream.a(new FetchingCollector(collector, this.transformer), continuation);
        if (result == fn.b_2.e()) {
            return result;
        }
        return j0_2.a;
    }
}
