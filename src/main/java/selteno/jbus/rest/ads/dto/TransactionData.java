/*
 * Serializable transaction record, returned alone by the transaction call and in lists by the
 * coupon list call, with a TransactionState of PENDING_CARD, SETTLED, CANCELED or OTHER.
 */
package selteno.jbus.rest.ads.dto;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TransactionData implements Serializable {

	public enum TransactionState {
		PENDING_CARD, SETTLED, CANCELED, OTHER
	}

	public long c;

	public double v;

	public long ai;

	public long m;

	public TransactionState s;

	public String n;

	public Long st;

	public Long ct;

	public long ci;

	public long id;

}
