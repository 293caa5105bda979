/*
 * Declares the client calls for the ad campaign backend: one campaign lookup by device and
 * position, five event reports that return nothing, and four coupon and transaction calls that
 * exchange request and result objects. Extending RestClientErrorHandling adds setRestErrorHandler,
 * which AdCampaignRest_ implements to route request failures to a handler.
 */
package selteno.jbus.rest.ads;

import selteno.jbus.rest.ads.dto.CampaignActivationDataList;
import selteno.jbus.rest.ads.dto.CouponAndTransactionData;
import selteno.jbus.rest.ads.dto.CouponQuery;
import selteno.jbus.rest.ads.dto.CouponRechargeData;
import selteno.jbus.rest.ads.dto.CouponRechargeResultData;
import selteno.jbus.rest.ads.dto.CouponResult;
import selteno.jbus.rest.ads.dto.TransactionData;
import selteno.jbus.rest.ads.dto.TransactionQuery;
import selteno.jbus.rest.ads.dto.UserAction;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface AdCampaignRest extends RestClientErrorHandling {

	CampaignActivationDataList listCampaigns(String deviceId, double lat, double lng);

	void poiClicked(UserAction action);

	void poiEntry(UserAction action);

	void poiExit(UserAction action);

	void bannerShown(UserAction action);

	void bannerClicked(UserAction action);

	CouponAndTransactionData listCoupons(CouponQuery query);

	CouponResult grantCoupon(UserAction action);

	TransactionData getTransaction(TransactionQuery query);

	CouponRechargeResultData placeCouponRecharge(CouponRechargeData request);

}
