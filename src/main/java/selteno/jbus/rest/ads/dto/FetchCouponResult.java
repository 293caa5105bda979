/*
 * Outcome of fetching coupons: success, a network failure, or no user.
 */
package selteno.jbus.rest.ads.dto;

public enum FetchCouponResult {
	SUCCESS, FAILURE_NETWORK, FAILURE_NO_USER
}
