package selteno.jbus.rest.userConfig;

import selteno.jbus.rest.userConfig.data.UserConfigData;

import unnamed.RestClient;

public interface UserConfigRest extends RestClient {

	public Boolean sendUserConfig(UserConfigData data);
	
	/**
	 * userId is sent as the POST body, not in the URL.
	 */
	public UserConfigData getUserConfig(long userId);
	
}
