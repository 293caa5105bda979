package selteno.jbus.rest.location;

import unnamed.RestApi;

public interface DeviceLocationRest extends RestApi {
	/**
	 * Reports a device position and token to the server, and no response is returned.
	 */
	void positionUpdate(String deviceId, double lat, double lng, String gcmToken);
}
