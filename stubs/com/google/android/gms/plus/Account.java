/*
 * Stand-in for Google+ sign-in's Account API (play-services-plus is not served here), reached as
 * Plus.AccountApi.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {

    String getAccountName(GoogleApiClient googleApiClient);

    void clearDefaultAccount(GoogleApiClient googleApiClient);
}
