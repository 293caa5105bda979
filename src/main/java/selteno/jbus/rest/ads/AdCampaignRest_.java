/*
 * Implements AdCampaignRest over a Spring RestTemplate. Each method wraps its argument in an
 * HttpEntity and POSTs it to a fixed path under rootUrl; the methods that have a result return the
 * decoded response body. All calls share one template, whose only message converter is
 * CittabusMessageConverter, and one optional error handler. Failures surface as
 * NestedRuntimeException. Without a handler they propagate to the caller; with one set through
 * setRestErrorHandler, the handler is notified and the result-returning methods yield null. Set
 * the handler before the first call if callers rely on null instead of exceptions.
 */
package selteno.jbus.rest.ads;

import android.content.Context;

import selteno.jbus.rest.ads.dto.CampaignActivationDataList;
import selteno.jbus.rest.ads.dto.CouponAndTransactionData;
import selteno.jbus.rest.ads.dto.CouponQuery;
import selteno.jbus.rest.ads.dto.CouponRechargeData;
import selteno.jbus.rest.ads.dto.CouponRechargeResultData;
import selteno.jbus.rest.ads.dto.CouponResult;
import selteno.jbus.rest.ads.dto.TransactionData;
import selteno.jbus.rest.ads.dto.TransactionQuery;
import selteno.jbus.rest.ads.dto.UserAction;
import selteno.jbus.rest.converter.CittabusMessageConverter;

import java.util.HashMap;

import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import org.androidannotations.api.rest.RestErrorHandler;

public final class AdCampaignRest_ implements AdCampaignRest {
  /**
   * Base address that every request path is appended to, set once in the constructor.
   */
  private String rootUrl;
  private RestTemplate restTemplate;
  /**
   * Optional; while it is null, request failures are rethrown to the caller.
   */
  private RestErrorHandler restErrorHandler;

  public AdCampaignRest_(Context context) {
    this.rootUrl = "https://ads.backend.example";
    this.restTemplate = new RestTemplate();
    // Removing the default converters leaves CittabusMessageConverter as the only one, so every
    // request body and every response type must be something it can read or write.
    this.restTemplate.getMessageConverters().clear();
	this.restTemplate.getMessageConverters().add(new CittabusMessageConverter());
  }

  @Override
  public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
    // Can be replaced or cleared at any time; each call reads the field when it fails, so the
    // handler in place at that moment decides between rethrowing and reporting.
    this.restErrorHandler = restErrorHandler;
  }

  @Override
  public void poiClicked(UserAction action) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(action);
      // no response type: the reply body is not read
      restTemplate.exchange(rootUrl + "/ads/campaign/poi/clicked/v0", HttpMethod.POST, requestEntity, (Class<Object>) null);
    } catch (NestedRuntimeException e) {
      // Without a handler the exception reaches the caller; with one, the failure is reported and
      // the method returns normally, as if the event had been sent.
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
  }

  @Override
  public TransactionData getTransaction(TransactionQuery query) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(query);
      // The single converter decodes the reply into TransactionData; getBody yields null if the
      // server sends no body.
      ResponseEntity<TransactionData> responseEntity = restTemplate.exchange(rootUrl + "/ads/campaign/coupon/transaction/v0", HttpMethod.POST, requestEntity, TransactionData.class);
      TransactionData result = responseEntity.getBody();
      return result;
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
    // Reached only after a handler has absorbed a failure; callers cannot tell this null apart
    // from a successful reply with no body.
    return null;
  }

  @Override
  public void poiEntry(UserAction action) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(action);
      restTemplate.exchange(rootUrl + "/ads/campaign/poi/entry/v0", HttpMethod.POST, requestEntity, (Class<Object>) null);
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
  }

  @Override
  public void poiExit(UserAction action) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(action);
      restTemplate.exchange(rootUrl + "/ads/campaign/poi/exit/v0", HttpMethod.POST, requestEntity, (Class<Object>) null);
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
  }

  @Override
  public CouponAndTransactionData listCoupons(CouponQuery query) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(query);
      // The query travels in the POST body rather than the URL, and one reply carries both the
      // coupon list and the transaction list.
      ResponseEntity<CouponAndTransactionData> responseEntity = restTemplate.exchange(rootUrl + "/ads/campaign/coupon/list/v0", HttpMethod.POST, requestEntity, CouponAndTransactionData.class);
      CouponAndTransactionData result = responseEntity.getBody();
      return result;
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
    return null;
  }

  @Override
  public CouponResult grantCoupon(UserAction action) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(action);
      // A denial comes back as a normal reply carrying its CouponResult status; only transport
      // failures and HTTP error responses reach the catch below.
      ResponseEntity<CouponResult> responseEntity = restTemplate.exchange(rootUrl + "/ads/campaign/coupon/grant/v0", HttpMethod.POST, requestEntity, CouponResult.class);
      CouponResult result = responseEntity.getBody();
      return result;
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
    return null;
  }

  @Override
  public void bannerShown(UserAction action) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(action);
      // Shown banners are reported to the print path.
      restTemplate.exchange(rootUrl + "/ads/campaign/banner/print/v0", HttpMethod.POST, requestEntity, (Class<Object>) null);
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
  }

  @Override
  public CouponRechargeResultData placeCouponRecharge(CouponRechargeData request) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(request);
      // A recharge reply is decoded like any other, with its outcome inside the returned
      // CouponRechargeResultData; a null return means a failure that the handler absorbed.
      ResponseEntity<CouponRechargeResultData> responseEntity = restTemplate.exchange(rootUrl + "/ads/campaign/coupon/recharge/v0", HttpMethod.POST, requestEntity, CouponRechargeResultData.class);
      CouponRechargeResultData result = responseEntity.getBody();
      return result;
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
    return null;
  }

  @Override
  public void bannerClicked(UserAction action) {
    try {
      HttpEntity<Object> requestEntity = new HttpEntity<Object>(action);
      restTemplate.exchange(rootUrl + "/ads/campaign/banner/clicked/v0", HttpMethod.POST, requestEntity, (Class<Object>) null);
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
  }

  @Override
  public CampaignActivationDataList listCampaigns(String deviceId, double lat, double lng) {
    try {
      // Unlike the other calls, the arguments travel in the URL, and each placeholder in the path
      // template is filled from this map by name.
      HashMap<String, Object> urlVariables = new HashMap<String, Object>();
      urlVariables.put("device", deviceId);
      urlVariables.put("lat", lat);
      urlVariables.put("lng", lng);
      // No request entity is passed, so the POST has no body. Example: device abc, lat 45.07 and
      // lng 7.68 expand to /ads/campaign/list/v1/abc/45.07/7.68, with the doubles in their default
      // string form.
      ResponseEntity<CampaignActivationDataList> responseEntity = restTemplate.exchange(rootUrl + "/ads/campaign/list/v1/{device}/{lat}/{lng}", HttpMethod.POST, null, CampaignActivationDataList.class, urlVariables);
      CampaignActivationDataList result = responseEntity.getBody();
      return result;
    } catch (NestedRuntimeException e) {
      if (restErrorHandler == null)
        throw e;
      (restErrorHandler).onRestClientExceptionThrown(e);
    }
    // Reached only after the handler has absorbed a failure.
    return null;
  }

}
