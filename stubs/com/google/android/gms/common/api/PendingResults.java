/*
 * Stand-in for Play services' PendingResults (play-services-base is not served here): a
 * PendingResult whose call has already finished.
 */
package com.google.android.gms.common.api;

public final class PendingResults {

    private PendingResults() {
    }

    public static <R extends Result> PendingResult<R> immediatePendingResult(R result) {
        return new PendingResult<R>() {
        };
    }
}
