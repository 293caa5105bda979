/*
 * Reply of the coupon list call: two lists that start empty rather than null.
 */
package selteno.jbus.rest.ads.dto;

import java.util.ArrayList;
import java.util.List;

public class CouponAndTransactionData {
	
	public List<CouponData> c = new ArrayList<CouponData>();
	public List<TransactionData> t = new ArrayList<TransactionData>();

}
