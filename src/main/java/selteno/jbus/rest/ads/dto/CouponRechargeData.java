/*
 * Serializable request body for the coupon recharge call, holding four longs and a string.
 */
package selteno.jbus.rest.ads.dto;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CouponRechargeData implements Serializable {

	public long c;
	public String n;

	public long u;
	public long a;
	public long t;

}
