/*
 * Declares the call that reports a device's position and token to the server.
 */
package selteno.jbus.rest.location;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface DeviceLocationRest extends RestClientErrorHandling {
	void positionUpdate(String deviceId, double lat, double lng, String gcmToken);
}
