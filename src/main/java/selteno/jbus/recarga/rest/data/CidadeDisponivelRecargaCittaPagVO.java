/*
 * A city where recharge can be bought, read from JSON with unknown properties skipped. It answers
 * ICidadeDisponivelRecarga from its own fields and masks card numbers with the city's cardpattern.
 */
package selteno.jbus.recarga.rest.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import unnamed.TextFormatter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CidadeDisponivelRecargaCittaPagVO implements ICidadeDisponivelRecarga {
	public Long id;
	public Long issuerid;
	public String name;
	public String cardpattern;
  public String cardImage;
  /**
   * These defaults hold when the JSON lacks the fields: no recharge button on the map, and both
   * debit and credit sales on.
   */
  public Boolean mapShowRechargeButton =false;
  public Boolean vendaCartaoDebito =true;
  public Boolean vendaCartaoCredito =true;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public Long getIssuerId() {
		return issuerid;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getCardPattern() {
		return cardpattern;
	}

  @Override
  public String getCardImage() {
    return cardImage;
  }

  @Override
  public Boolean getMapShowRechargeButton() {
    return mapShowRechargeButton;
  }

  @Override
  public Boolean isVendaCartaoDebito() {
    return vendaCartaoDebito;
  }

  @Override
  public Boolean isVendaCartaoCredito() {
    return vendaCartaoCredito;
  }

  /**
   * Aplica o padrão do cartão (cardpattern) ao número informado
   */
  public String getFormattedCardNumber(String numeroSemMascara) {
    if(TextFormatter.isEmpty(numeroSemMascara))
      return "";

    if (TextFormatter.isEmpty(cardpattern))
      return numeroSemMascara;

    StringBuilder numeroComMascara = new StringBuilder();
    int indice = 0;
    // Each '#' takes the next digit and any other pattern character is copied. The loop stops once
    // the digits run out, so pattern "#### ####" with "12345" yields "1234 5", and digits beyond
    // the pattern are dropped.
    for (char caracterMascara : cardpattern.toCharArray()) {
      if (indice >= numeroSemMascara.length())
        break;

      if (caracterMascara == '#') { //Troca qualquer caracter '#' pelo caracter do número
        try {
          char caracterNumero = numeroSemMascara.charAt(indice);
          indice++;
          numeroComMascara.append(caracterNumero);
        } catch (Exception e) {
          break;
        }
      } else {
        numeroComMascara.append(caracterMascara);
      }
    }
    // trim drops spaces that the pattern has at its start or end.
    return numeroComMascara.toString().trim();
	}
}
