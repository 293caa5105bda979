/*
 * Declares the user calls: an existence check, an older save, and a credential request, each
 * sending a user record.
 */
package selteno.jbus.rest.user;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface UserRest extends RestClientErrorHandling {

	public Long checkIfUserExists(UserData userData);

	@Deprecated
	public Long saveUserInformation(UserData userData);

	public BelnorelUserTokenData requestUserCredentials(UserData userData);
}
