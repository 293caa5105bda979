package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

/**
 * Asks the recharge backend for the key that opens the card held to the phone (its NFC tag id, uid).
 */
public class ChaveCartaoNFCRequestVO implements Serializable {

	public String uid;

	public Long userid;

	public String deviceId;

	public String amazonId;
}
