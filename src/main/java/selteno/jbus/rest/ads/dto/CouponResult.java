/*
 * Reply of the grant call: a CouponStatus that is GRANTED or one of four denial reasons, plus a
 * message and a CouponData.
 */
package selteno.jbus.rest.ads.dto;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CouponResult implements Serializable {

	public enum CouponStatus {
		GRANTED, DENIED_OFF_CAMPAIGN_PERIOD, DENIED_ALREADY_HAS_COUPON, DENIED_ALREADY_HAS_COUPON_WITH_ID, DENIED_NEED_ID;
	}

	public CouponStatus status;
	public String message;
	public CouponData coupon;

}
