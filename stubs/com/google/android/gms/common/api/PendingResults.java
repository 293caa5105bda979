/*
 * Stand-in for Play services' PendingResults (play-services-base is not served here): a
 * PendingResult that already holds its result. A result callback runs at once on the calling
 * thread.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public final class PendingResults {

    private PendingResults() {
    }

    public static <R extends Result> OptionalPendingResult<R> immediatePendingResult(R result) {
        return new Immediate<R>(result);
    }

    private static final class Immediate<R extends Result> extends OptionalPendingResult<R> {

        private final R result;
        private boolean canceled;

        Immediate(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit units) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            if (!canceled && callback != null) {
                callback.onResult(result);
            }
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units) {
            setResultCallback(callback);
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public R get() {
            return result;
        }
    }
}
