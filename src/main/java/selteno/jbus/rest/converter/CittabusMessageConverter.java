/*
 * Adapts Spring's Jackson converter for the REST clients. JSON carrying unknown properties is
 * still read. IOExceptions on read surface as unchecked RestClientException, and write-side
 * HttpMessageNotWritableException surfaces as IOException.
 */
package selteno.jbus.rest.converter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;

public class CittabusMessageConverter extends MappingJackson2HttpMessageConverter{
	
	public CittabusMessageConverter() {
		super();
		
		// A fresh mapper is installed so that response fields missing from the target class are
		// ignored instead of failing the read.
		ObjectMapper _objectMapper = new ObjectMapper();
		_objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		setObjectMapper(_objectMapper);
	}
	
	@Override
	protected Object readInternal(Class<? extends Object> clazz, HttpInputMessage inputMessage) {
		try {
			return super.readInternal(clazz, inputMessage);
		} catch (HttpMessageNotWritableException e) {
			throw new RestClientException("Error on Rest" , e);
		} catch (IOException e) {
			// Because RestClientException is unchecked, readInternal can leave out the throws
			// clause of the method it overrides.
			throw new RestClientException("Error on Rest" , e);
		}
	}
	
	@Override
	protected void writeInternal(Object object, HttpOutputMessage outputMessage) throws IOException {
		try {
			super.writeInternal(object, outputMessage);
		} catch (HttpMessageNotWritableException e) {
			throw new IOException(e);
		}
	}

}
