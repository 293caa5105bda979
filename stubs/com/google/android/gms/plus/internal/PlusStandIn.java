/*
 * Stand-in plumbing for Google+ sign-in (play-services-plus is not served here; no counterpart in
 * the public API). Sign-in is not rebuilt: the process has no signed-in account until a test calls
 * setSignedIn, so Plus.PeopleApi.getCurrentPerson gives null and Plus.AccountApi.getAccountName
 * throws as the library does without an account. clearDefaultAccount signs the account out. Like the library, the calls need a connected
 * client.
 */
package com.google.android.gms.plus.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Account;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.Person;

public final class PlusStandIn implements People, Account {

    public static final PlusStandIn INSTANCE = new PlusStandIn();

    private static String accountName;
    private static Person person;

    private PlusStandIn() {
    }

    /** For tests: signs an account in (a null account name signs out). */
    public static synchronized void setSignedIn(String accountName, Person person) {
        PlusStandIn.accountName = accountName;
        PlusStandIn.person = accountName != null ? person : null;
    }

    /** For tests: a plain Person. */
    public static Person person(final String id, final String givenName, final String familyName,
            final String imageUrl) {
        return new Person() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public Name getName() {
                return new Name() {
                    @Override
                    public String getGivenName() {
                        return givenName;
                    }

                    @Override
                    public String getFamilyName() {
                        return familyName;
                    }
                };
            }

            @Override
            public Image getImage() {
                return new Image() {
                    @Override
                    public String getUrl() {
                        return imageUrl;
                    }
                };
            }
        };
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
    }

    @Override
    public synchronized Person getCurrentPerson(GoogleApiClient googleApiClient) {
        checkConnected(googleApiClient);
        return person;
    }

    @Override
    public synchronized String getAccountName(GoogleApiClient googleApiClient) {
        checkConnected(googleApiClient);
        if (accountName == null) {
            throw new IllegalStateException("No account is signed in.");
        }
        return accountName;
    }

    @Override
    public void clearDefaultAccount(GoogleApiClient googleApiClient) {
        checkConnected(googleApiClient);
        setSignedIn(null, null);
    }
}
