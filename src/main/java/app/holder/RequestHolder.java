/*
 * Holds one Request, set in the constructor and exposed as a final public field.
 */
package app.holder;

import app.cache.sync.Request;

public final class RequestHolder {
    public final Request delegate;

    public RequestHolder(Request request) {
        this.delegate = request;
    }
}
