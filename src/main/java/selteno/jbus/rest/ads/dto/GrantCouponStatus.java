package selteno.jbus.rest.ads.dto;

public enum GrantCouponStatus {
	/**
	 * ERROR_ILLEGAL_ARGS carries -1, which is not a resource id. Check getResid() before looking
	 * it up.
	 */
	ERROR_ILLEGAL_ARGS(-1), ERROR_NO_USER(2131296403), ERROR_NEED_ID(
			2131296401), ERROR_NETWORK(2131296402), ERROR_OFF_PERIOD(
			2131296404), ERROR_ACTIVE_COUPON(2131296399), ERROR_ACTIVE_COUPON_WITH_ID(
			2131296400), ERROR_UNEXPECTED(2131296405), GRANTED(
			2131296406);

	// string resource id of the message shown for this status
	protected int resid;

	private GrantCouponStatus(int resid) {
		this.resid = resid;
	}

	public int getResid() {
		return this.resid;
	}
}
