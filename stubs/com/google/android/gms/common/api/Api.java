/*
 * Stand-in for Play services' Api (play-services-base is not served here): an API that a
 * GoogleApiClient is built with; the stand-in client connects to every API at once.
 */
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {

        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }
}
