package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

/**
 * Balance query of an NFC card: the data read from the card (dados, hexadecimal) with its tag id.
 * The answer is a CartaoRecargaVO.
 */
public class ConsultaSaldoNFCVO implements Serializable {

	public String uid;

	public String dados;

	public Long userid;

	public String deviceId;

	public String amazonId;
}
