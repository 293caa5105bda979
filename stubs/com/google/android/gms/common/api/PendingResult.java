/*
 * Stand-in for Play services' PendingResult (play-services-base is not served here): the result of
 * a call through a GoogleApiClient. The stand-in's calls finish at once, so await() never blocks.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    public PendingResult() {
    }

    public abstract R await();

    public abstract R await(long time, TimeUnit units);

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract void setResultCallback(ResultCallback<? super R> callback);

    public abstract void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units);
}
