package selteno.jbus.rest.user;

/**
 * Answer of the v2 login: the user's server id and the token that goes with it. Either is null
 * when the answer lacks it.
 */
public class BelnorelUserTokenData {

    private Long id;
    private String token;

    public Long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
