/*
 * Lets a request expose its user id and card number whatever its other fields are.
 */
package selteno.jbus.recarga.rest.data;

public interface UserAndCardAwareVO {
	public Long getUserid();
	public String getCardexternalnumber();
}
