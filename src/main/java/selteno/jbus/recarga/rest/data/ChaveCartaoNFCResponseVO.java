package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

/**
 * The key of an NFC card: the card application to select (aid) and the key that opens its data
 * (chave), both in hexadecimal; errormessage set when the backend refuses the card.
 */
public class ChaveCartaoNFCResponseVO implements Serializable {

	public String uid;

	public String aid;

	public String chave;

	public String errormessage;
}
