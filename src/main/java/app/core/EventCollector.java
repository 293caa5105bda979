/*
 * Collects states from a flow and hands each one to every registered listener, then yields so
 * other coroutines can run between emissions.
 */
package app.core;

import kotlin.Unit;

import app.contact.ListenerWrapper;
import app.telephony.BaseSingleton;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.YieldKt;

import java.util.Iterator;

import kotlinx.coroutines.flow.FlowCollector;

public final class EventCollector implements FlowCollector {

    public final AppContainer container;

    public EventCollector(AppContainer appContainer) {
        this.container = appContainer;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        BaseSingleton state = (BaseSingleton) value;
        // The iterator is a snapshot of the copy-on-write set, so a listener added during this
        // loop is not called for this value.
        Iterator it = this.container.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerWrapper) it.next()).callback.invoke(state);
        }
        Object result = YieldKt.yield(continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
