package app.sync;

import kotlin.Unit;

import app.cache.dao.LocationFix;

public final class ItemForwarder implements kotlinx.coroutines.flow.FlowCollector {
    public final ItemTransformer handler;

    public ItemForwarder(ItemTransformer itemTransformer) {
        this.handler = itemTransformer;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // An item that is not a LocationFix throws ClassCastException. A result equal to
        // IntrinsicsKt.getCOROUTINE_SUSPENDED() is returned as is.
        Object result = this.handler.process((LocationFix) obj, continuation);
        if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return Unit.INSTANCE;
        }
        return result;
    }
}
