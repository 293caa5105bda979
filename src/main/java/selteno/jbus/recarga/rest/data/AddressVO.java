/*
 * Holds a postal address with a contact phone number. Equality and hashing rest on id alone, so
 * addresses in sets or maps are matched by id.
 */
package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

public class AddressVO implements Serializable {

	public Long id;
	public String nickname;
	public Long userId;
	public String complement;
	public String district;
	public String streetName;
	public String streetNumber;
	public String zipCode;
	public String city;
	public String state;
	public String phoneNumber;

	public AddressVO() {
		// Starts at -1 so equals and hashCode have a non-null id to work on.
		id = -1L;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		AddressVO that = (AddressVO) o;
		return id.equals(that.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return "[id:" + id + ", nickname:" + nickname + "]";
	}
}
