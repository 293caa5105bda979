package selteno.jbus.rest.user;

import unnamed.RestClient;

public interface UserRest extends RestClient {

	/**
	 * Returns null if the request fails while an error handler is set.
	 */
	public Long checkIfUserExists(UserData userData);

	@Deprecated
	public Long saveUserInformation(UserData userData);

	public BelnorelUserTokenData requestUserCredentials(UserData userData);
}
