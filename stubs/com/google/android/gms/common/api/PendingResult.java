/*
 * Stand-in for Play services' PendingResult (play-services-base is not served here): the result of
 * a call through a GoogleApiClient. The stand-in's calls finish at once and the app does not ask
 * for their results.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
}
