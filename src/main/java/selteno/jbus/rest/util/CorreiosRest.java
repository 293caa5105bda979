/*
 * Declares a postal-code address lookup that supports error routing and swapping the underlying
 * template.
 */
package selteno.jbus.rest.util;

import selteno.jbus.rest.util.data.CorreiosResponseData;

import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientSupport;

public interface CorreiosRest extends RestClientErrorHandling, RestClientSupport 
{
	public CorreiosResponseData consultarEndereco(String cep);
}
