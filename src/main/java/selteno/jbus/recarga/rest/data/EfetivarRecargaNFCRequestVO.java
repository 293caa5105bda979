package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

/**
 * Asks for the card data that loads the recharges bought for the card: the card's number and the
 * data read from it now (dados, hexadecimal).
 */
public class EfetivarRecargaNFCRequestVO implements Serializable {

	public String uid;

	public String cardexternalnumber;

	public String dados;

	public Long userid;

	public String deviceId;
}
