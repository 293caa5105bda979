/*
 * Implements the stop lookups as GET calls against one root URL through a shared RestTemplate.
 * That template has CittabusMessageConverter as its only converter. Each method fills a map of
 * named URL variables and calls exchange with a concrete response class. On a
 * NestedRuntimeException it either hands the exception to the installed error handler and returns
 * null, or rethrows it. setRestTemplate swaps the template for every later call, so a replacement
 * must bring its own converters.
 */
package selteno.jbus.rest.stops;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.stops.selteno.jbus.rest.message.dto.MessageResult_List_StopData;
import selteno.jbus.rest.stops.selteno.jbus.rest.message.dto.MessageResult_StopData;
import selteno.jbus.rest.stops.data.SearchServicesAndStopsData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.stops.java.util.List_StopData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class StopsRest_ implements StopsRest {
	private RestTemplate restTemplate;

	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	@Override
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	private RestErrorHandler restErrorHandler;

	private String rootUrl = "http://api.platform.example/m3p/js";

	public StopsRest_(Context context) {
		restTemplate = new RestTemplate();
		// Removing the defaults makes CittabusMessageConverter the only converter for every
		// response these methods read.
		restTemplate.getMessageConverters().clear();
		restTemplate.getMessageConverters().add(new CittabusMessageConverter());
	}

	@Override
	public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
		this.restErrorHandler = restErrorHandler;
	}

	@Override
	public MessageResult<StopData> getStopDataAndMessages(Long stop) {
		MessageResult<StopData> result = null;
		try {
			Map<String, Object> urlVariables = new HashMap();
			urlVariables.put("stop", stop);
			// A class literal cannot carry MessageResult<StopData>, so the subclass
			// MessageResult_StopData names the target type. The raw ResponseEntity is then cast
			// unchecked to the generic type.
			ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("/stop/{stop}/messages"), HttpMethod.GET, null, MessageResult_StopData.class, urlVariables);
			result = (MessageResult<StopData>) responseEntity.getBody();
		} catch (NestedRuntimeException nestedRuntimeException) {
			if (restErrorHandler != null)
				restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
			else
				throw nestedRuntimeException;
		}
		return result;
	}

	@Override
	public List<StopData> findBusStopsByService(Long service) {
		List<StopData> result = null;
		try {
			Map<String, Object> urlVariables = new HashMap();
			urlVariables.put("service", service);
			// List_StopData is used as the class literal for the list body. It is assignable to
			// List<StopData>, so no cast is needed here.
			ResponseEntity<List_StopData> responseEntity = restTemplate.exchange(rootUrl.concat("/stops/service/{service}"), HttpMethod.GET, null, List_StopData.class, urlVariables);
			result = responseEntity.getBody();
		} catch (NestedRuntimeException nestedRuntimeException) {
			if (restErrorHandler != null)
				restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
			else
				throw nestedRuntimeException;
		}
		return result;
	}

	@Override
	public MessageResult<List<StopData>> findBusStopsAndMessageByViewport(double neLat, double neLng, double swLat, double swLng) {
		MessageResult<List<StopData>> result = null;
		try {
			Map<String, Object> urlVariables = new HashMap();
			// The map keys are the lowercase placeholder names in the template, not the parameter
			// names. For example, neLng fills {nelng}. Put order does not matter.
			urlVariables.put("nelng", neLng);
			urlVariables.put("nelat", neLat);
			urlVariables.put("swlat", swLat);
			urlVariables.put("swlng", swLng);
			// MessageResult_List_StopData pins the type argument to List<StopData> so that the
			// converter knows the element type. The body is then cast unchecked back to the
			// generic result.
			ResponseEntity responseEntity = restTemplate.exchange(rootUrl.concat("/stops/viewport/messages?nelat={nelat}&nelng={nelng}&swlat={swlat}&swlng={swlng}"), HttpMethod.GET, null, MessageResult_List_StopData.class, urlVariables);
			result = (MessageResult<List<StopData>>) responseEntity.getBody();
		} catch (NestedRuntimeException nestedRuntimeException) {
			if (restErrorHandler != null)
				restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
			else
				throw nestedRuntimeException;
		}
		return result;
	}

	@Override
	public SearchServicesAndStopsData searchServicesAndPoints(String query, String agencyId, double lat, double lng) {
		SearchServicesAndStopsData result = null;
		try {
			Map<String, Object> urlVariables = new HashMap();
			// The query text goes in {q} and the agency id in {a}. RestTemplate URL-encodes both,
			// so spaces or symbols in the search text are passed safely.
			urlVariables.put("q", query);
			urlVariables.put("a", agencyId);
			urlVariables.put("lng", lng);
			urlVariables.put("lat", lat);
			ResponseEntity<SearchServicesAndStopsData> responseEntity = restTemplate.exchange(rootUrl.concat("/search/q?q={q}&a={a}&lat={lat}&lng={lng}"), HttpMethod.GET, null, SearchServicesAndStopsData.class, urlVariables);
			result = responseEntity.getBody();
		} catch (NestedRuntimeException nestedRuntimeException) {
			if (restErrorHandler != null)
				restErrorHandler.onRestClientExceptionThrown(nestedRuntimeException);
			else
				throw nestedRuntimeException;
		}
		return result;
	}
}
