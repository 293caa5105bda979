/*
 * Declares calls to store a user's app settings and to fetch them by user id.
 */
package selteno.jbus.rest.userConfig;

import selteno.jbus.rest.userConfig.data.UserConfigData;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface UserConfigRest extends RestClientErrorHandling {

	public Boolean sendUserConfig(UserConfigData data);
	
	public UserConfigData getUserConfig(long userId);
	
}
