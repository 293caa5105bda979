package app.core;

import an.Unit;

import app.contact.ListenerWrapper;
import app.telephony.BaseSingleton;

import en.Continuation;

import fn.IntrinsicsKt;

import gq.f3_2;

import java.util.Iterator;

import jq.FlowCollector;

public final class EventCollector implements FlowCollector {

    public final AppContainer container;

    public EventCollector(AppContainer appContainer) {
        this.container = appContainer;
    }

    /**
     * Delivers each emitted state to every registered listener. The listener set is copy-on-write,
     * so registering or removing listeners during delivery doesn't disturb this loop.
     */
    @Override // jq.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        BaseSingleton state = (BaseSingleton) value;
        Iterator it = this.container.listeners.iterator();
        while (it.hasNext()) {
            ((ListenerWrapper) it.next()).callback.invoke(state);
        }
        Object result = f3_2.a(continuation);
        // A suspension marker is passed back up so the caller suspends; otherwise emission
        // finishes with Unit.
        return result == IntrinsicsKt.e() ? result : Unit.a;
    }
}
