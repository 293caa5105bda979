/*
 * Outcome of a coupon grant as shown to the user, with each constant bound to the string resource
 * of its message.
 */
package selteno.jbus.rest.ads.dto;

import selteno.jbus.R;

public enum GrantCouponStatus {
	/**
	 * ERROR_ILLEGAL_ARGS holds -1 in place of a resource id, so code that resolves getResid() must
	 * handle it separately.
	 */
	ERROR_ILLEGAL_ARGS(-1), ERROR_NO_USER(R.string.grant_coupon_no_user), ERROR_NEED_ID(
			R.string.grant_coupon_need_id), ERROR_NETWORK(R.string.grant_coupon_network), ERROR_OFF_PERIOD(
			R.string.grant_coupon_off_period), ERROR_ACTIVE_COUPON(R.string.grant_coupon_active_coupon), ERROR_ACTIVE_COUPON_WITH_ID(
			R.string.grant_coupon_active_coupon_with_id), ERROR_UNEXPECTED(R.string.grant_coupon_unexpected), GRANTED(
			R.string.grant_coupon_granted);

	// string resource id of the message shown for this status
	protected int resid;

	private GrantCouponStatus(int resid) {
		this.resid = resid;
	}

	public int getResid() {
		return this.resid;
	}
}
