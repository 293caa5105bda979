/*
 * Stand-in for the Facebook SDK's AccessToken (Facebook login is not served here): the user id of
 * a login.
 */
package com.facebook;

public final class AccessToken {

    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String USER_ID_KEY = "user_id";

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
