/*
 * Refreshes a MessageCache from a remote JSON document with a conditional GET. Validators kept in
 * the cache become If-Modified-Since and If-None-Match headers. A 304 leaves the cache untouched;
 * otherwise the cache is made to match the returned list and the new validators are stored. Any
 * failure is logged and swallowed.
 */
package selteno.jbus.rest.message;

import selteno.jbus.rest.message.dto.MessageItem;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.ResponseExtractor;

import unnamed.Logger;

public class MessageClient implements Serializable {
	protected NoCacheMessageRest rest;
	private long minimumPullInterval = 0;

	public void pullFromRemote(final MessageCache messageCache) {
		try {
			RequestCallback requestCallback = null;
			final HttpHeaders headers = new HttpHeaders();
			if (messageCache.getLastModifiedTime() != null) {
				// Locking on the cache reads the time and ETag as the same pair written by
				// setLastModifiedTime.
				synchronized (messageCache) {
					headers.setIfModifiedSince(messageCache.lastModifiedTime);
					headers.setIfNoneMatch(messageCache.lastModifiedETag);
				}
			}
			requestCallback = new RequestCallback() {
				@Override
				public void doWithRequest(ClientHttpRequest request) {
					// Copies the prepared headers into the outgoing request. When no time is known
					// the set is empty, so the request is unconditional.
					for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
						request.getHeaders().put(entry.getKey(),
								entry.getValue());
					}
				}
			};
			rest.getTemplate().execute(
					rest.getRootUrl().concat("messages"), HttpMethod.GET,
					requestCallback, new ResponseExtractor<JSON>() {
						@Override
						public JSON extractData(ClientHttpResponse response)
								throws IOException {
							if (response == null
									|| response.getStatusCode() == HttpStatus.NOT_MODIFIED) {
								return null;
							}
							// The body is parsed here with a default ObjectMapper, not with the
							// template's converter.
							ObjectMapper jsonMapper = new ObjectMapper();
							JSON json = jsonMapper.readValue(
									new InputStreamReader(response.getBody(),
											"UTF-8"), JSON.class);
							if (json.getMessages() != null) {
								messageCache.restore(json.getMessages());
							} else {
								// A document without a messages key empties the cache.
								messageCache.removeAll();
							}
							if (response.getHeaders() != null) {
								messageCache.setLastModifiedTime(response
										.getHeaders().getLastModified(),
										response.getHeaders().getETag());
							}
							return (json);
						}
					});
		} catch (Exception e) {
			// Network, status and parse errors all end here, so callers carry on with whatever the
			// cache holds.
			Logger.log("transit.jbus", "AWS Client - Strack trace: "
					+ Arrays.asList(e.getStackTrace()));
		}
	}

	public static class JSON implements Serializable {
		private List<MessageItem> messages;

		public List<MessageItem> getMessages() {
			return messages;
		}

	}

}
