/*
 * Reply of the recharge call: a CouponRechargeResultStatus that is SUCCESS, PROCESSING or one of
 * four ERROR kinds, plus a TransactionData.
 */
package selteno.jbus.rest.ads.dto;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CouponRechargeResultData implements Serializable {

	public enum CouponRechargeResultStatus {
		SUCCESS, PROCESSING, ERROR_RETRY, ERROR_INVALID_CARD, ERROR_CARD_ALREADY_USED, ERROR_RETRY_COMM
	}

	public CouponRechargeResultStatus s;
	public TransactionData t;
	
}
