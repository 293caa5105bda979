package selteno.jbus.rest.util;

import selteno.jbus.rest.util.data.CorreiosResponseData;

import unnamed.RestClient;
import unnamed.RestTemplateHolder;

public interface CorreiosRest extends RestClient, RestTemplateHolder 
{
	/**
	 * cep fills the path segment; returns null on a handled failure.
	 */
	public CorreiosResponseData consultarEndereco(String cep);
}
