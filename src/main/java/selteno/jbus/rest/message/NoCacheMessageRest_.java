/*
 * Supplies MessageClient with a fixed root URL and a RestTemplate whose only converter is the
 * custom JSON one.
 */
package selteno.jbus.rest.message;

import android.content.Context;

import selteno.jbus.rest.converter.CittabusMessageConverter;

import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class NoCacheMessageRest_ implements NoCacheMessageRest {
  /**
   * The trailing slash is needed because MessageClient appends "messages" directly.
   */
  private String rootUrl = "https://s3-sa-east-1.amazonaws.com/transit-messages/";
  private RestTemplate restTemplate;
  private RestErrorHandler restErrorHandler;

  public NoCacheMessageRest_(Context context_) {
    super();
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().clear();
    restTemplate.getMessageConverters().add(new CittabusMessageConverter());
  }

  @Override
  public RestTemplate getTemplate() {
    return restTemplate;
  }

  @Override
  public String getRootUrl() {
    return rootUrl;
  }

  @Override
  public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
    this.restErrorHandler = restErrorHandler;
  }

}
