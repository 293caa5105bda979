/*
 * Purchase answer: nsu, answer code and message, authentication URL and token.
 */
package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

public class CompraRecargaResultadoVO implements Serializable {
	public Long nsu;
	public String informativemessage;

  public Integer answercode;

	public String authenticationUrl;
	public String token;
}
