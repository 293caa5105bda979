package app.sync;

import an.j0_2;

import app.cache.dao.LocationFix;

public final class ItemForwarder implements jq.g_2 {
    public final ItemTransformer handler;

    public ItemForwarder(ItemTransformer itemTransformer) {
        this.handler = itemTransformer;
    }

    @Override
    public final Object emit(Object obj, en.d_2 continuation) {
        // An item that is not a LocationFix throws ClassCastException. A result equal to
        // fn.b_2.e() is returned as is.
        Object result = this.handler.process((LocationFix) obj, continuation);
        if (result != fn.b_2.e()) {
            return j0_2.a;
        }
        return result;
    }
}
