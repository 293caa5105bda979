package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

/**
 * answercode 0: dados (hexadecimal) is to be written to the card, which then holds saldo; any
 * other code: nothing to write, informativemessage says why.
 */
public class EfetivarRecargaNFCResultadoVO implements Serializable {

	public Integer answercode;

	public String informativemessage;

	public String dados;

	public Float saldo;
}
