package app.sync;

import app.cache.dao.LocationFix;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Takes the location fixes a flow emits, one at a time (ItemForwarder hands each one on). A
 * suspend function seen from Java: it returns COROUTINE_SUSPENDED when it suspends.
 */
public interface ItemTransformer {
    Object process(LocationFix fix, Continuation<? super Unit> continuation);
}
