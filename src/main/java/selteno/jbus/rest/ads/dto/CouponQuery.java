/*
 * Request body for the coupon list call: two long fields, sent as given.
 */
package selteno.jbus.rest.ads.dto;

public class CouponQuery {

	public long u;
	public long ts;

}
