/*
 * Exposes a root URL and a configured RestTemplate so that callers can build their own requests.
 */
package selteno.jbus.rest.message;

import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface NoCacheMessageRest extends RestClientErrorHandling {

	String getRootUrl();

	RestTemplate getTemplate();
}
