package app.sync;

import an.j0_2;

import app.cache.dao.LocationFix;

public final class ItemForwarderCopy implements jq.g_2 {
    public final ItemTransformer handler;

    public ItemForwarderCopy(ItemTransformer itemTransformer) {
        this.handler = itemTransformer;
    }

    @Override
    public final Object emit(Object obj, en.d_2 continuation) {
        // Behaves the same as ItemForwarder. Only a result equal to fn.b_2.e() is returned, and
        // others collapse to j0_2.a.
        Object result = this.handler.process((LocationFix) obj, continuation);
        if (result != fn.b_2.e()) {
            return j0_2.a;
        }
        return result;
    }
}
