/*
 * Stand-in for Google+ sign-in's Plus (play-services-plus is not served here): the API to add to a
 * GoogleApiClient, its scopes, and PeopleApi/AccountApi. Sign-in is not rebuilt: see PlusStandIn
 * for what the stand-in answers (no signed-in person unless a test sets one).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.internal.PlusStandIn;

public final class Plus {

    public static final Api<PlusOptions> API = new Api<PlusOptions>();

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final People PeopleApi = PlusStandIn.INSTANCE;

    public static final Account AccountApi = PlusStandIn.INSTANCE;

    private Plus() {
    }

    public static final class PlusOptions implements Api.ApiOptions.NotRequiredOptions {

        private PlusOptions() {
        }
    }
}
