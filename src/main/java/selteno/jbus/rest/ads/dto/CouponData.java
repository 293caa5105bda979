/*
 * Serializable coupon record whose identity is its id alone, so two instances with the same id are
 * equal and hash alike, whatever their other fields or state.
 */
package selteno.jbus.rest.ads.dto;

import java.io.Serializable;
import java.util.Objects;

public class CouponData implements Serializable {

	public enum CouponDataState {
		AVAILABLE, REDEEMED, VOID, CANCELED
	}

	public long a;

	public long ac;

	public String b;

	public Long c;

	public long id;

	public long m;

	public Long r;

	public CouponDataState s;

	public long v;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Requires an exact class match, so an instance of a subclass never equals a CouponData.
		if ((o == null) || (this.getClass() != o.getClass()))
			return false;
		CouponData that = (CouponData) o;
		return Objects.equals(this.id, that.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.id);
	}

}
