/*
 * Holds a repository, one BaseCallback exposed under both ioDispatcher and ioScope, a scheduler of
 * type r_2, and a ConnectivityCallback built around this container.
 */
package app.brabevik;

import app.base.BaseCallback;
import app.base2.BaseImpl;
import app.sync3.ConnectivityCallback;

import iq.r_2;

public final class ServiceContainer {

    public final ConnectivityCallback handler;
    public final BaseImpl repository;
    public final BaseCallback ioDispatcher;
    public final r_2 scheduler;
    public final BaseCallback ioScope;

    public ServiceContainer(BaseImpl repository,
                            BaseCallback ioDispatcher,
                            r_2 scheduler) {
        this.ioDispatcher = ioDispatcher;
        this.scheduler = scheduler;
        this.ioScope = ioDispatcher;
        this.repository = repository;
        // Built last, so ConnectivityCallback receives this with every other field already
        // assigned.
        this.handler = new ConnectivityCallback(this);
    }
}
