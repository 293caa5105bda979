/*
 * Stand-in for Google+ sign-in's People API (play-services-plus is not served here), reached as
 * Plus.PeopleApi.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {

    Person getCurrentPerson(GoogleApiClient googleApiClient);
}
