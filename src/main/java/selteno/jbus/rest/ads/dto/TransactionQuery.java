/*
 * Request body for the transaction lookup: two nullable Long fields and one long.
 */
package selteno.jbus.rest.ads.dto;

public class TransactionQuery {

	public Long c;
	public Long t;
	public long u;

}
