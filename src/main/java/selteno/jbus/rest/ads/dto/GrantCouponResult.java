/*
 * Pairs a GrantCouponStatus with a CouponData.
 */
package selteno.jbus.rest.ads.dto;

public class GrantCouponResult {

	public GrantCouponStatus status;
	public CouponData coupon;

}
