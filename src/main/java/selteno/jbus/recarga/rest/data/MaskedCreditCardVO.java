/*
 * A saved payment card shown only by last digits, holder, issuer and expiry, with its hash and
 * token. Equality and hashing use id alone, and toString prints just the id and last digits.
 */
package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

public class MaskedCreditCardVO implements Serializable {
	
	public Long id;
	public String cardHash;
	public String cardHolder;
	public String lastDigits;
	public String issuer;
	public String expire_month;
	public String expire_year;
	public String cpf;
	public String birthdate;
	public String token;
	
	public int oneClickEnabled;
	public int defaultCard;
	
	public Long userId;
	public Long cityId;
	public Long addressId;

	public MaskedCreditCardVO() {
		// Set to -1 so that id is non-null for equals and hashCode.
		id = -1L;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		MaskedCreditCardVO that = (MaskedCreditCardVO) o;
		return id.equals(that.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return "[id:" + id + ", digits:" + lastDigits + "]";
	}
}
