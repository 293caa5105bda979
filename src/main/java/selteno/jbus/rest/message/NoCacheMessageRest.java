package selteno.jbus.rest.message;

import org.springframework.web.client.RestTemplate;

import unnamed.RestApi;

public interface NoCacheMessageRest extends RestApi {

	String getRootUrl();

	/**
	 * Exposes the template so callers can run requests with their own headers and extractors.
	 */
	RestTemplate getTemplate();
}
