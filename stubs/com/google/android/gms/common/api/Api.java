/*
 * Stand-in for Play services' Api (play-services-base is not served here): names an API that a
 * GoogleApiClient is built with; the stand-in client connects to every API at once.
 */
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    private final String name;

    /** Stand-in only: the real constructor takes internal client builders. */
    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Api{" + name + "}";
    }

    public interface ApiOptions {

        interface HasOptions extends ApiOptions {
        }

        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }

        interface Optional extends HasOptions, NotRequiredOptions {
        }
    }
}
