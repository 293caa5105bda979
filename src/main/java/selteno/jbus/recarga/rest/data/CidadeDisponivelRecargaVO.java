/*
 * An older city record holding recharge limits, products and a sales-disabled message. Through
 * ICidadeDisponivelRecarga it reports issuer 1 and false for the map button and both card sales,
 * and it masks card numbers with cardpattern.
 */
package selteno.jbus.recarga.rest.data;

import java.util.List;

import unnamed.TextFormatter;

public class CidadeDisponivelRecargaVO implements ICidadeDisponivelRecarga {

	public Long id;
	public String name;
	public String cardpattern;
  public Double valorrecargaminima;
  public Double valorrecargmaxima;
	public List<ProdutoDisponivelRecargaVO> produtos;
  public String cardImage;
  public String msgVendaDesabilitada;
	
	@Override
	public String toString() {
		return name;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public Long getIssuerId() {
		// The issuer is 1 whatever the data holds.
		return 1L;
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
    return false;
  }

  @Override
  public Boolean isVendaCartaoDebito() {
    return false;
  }

  @Override
  public Boolean isVendaCartaoCredito() {
    return false;
  }

  /**
   * Aplica o padrão do cartão (cardpattern) ao número informado
   */
  public String getFormattedCardNumber(String numeroSemMascara) {
    // Masks the number the same way as the CittaPag city. '#' takes the next digit, other
    // characters are copied, and the loop ends when the digits are used up; "##.##" with "123"
    // gives "12.3", and an empty number gives "".
    if(TextFormatter.isEmpty(numeroSemMascara))
      return "";

    if (TextFormatter.isEmpty(cardpattern))
      return numeroSemMascara;

    StringBuilder numeroComMascara = new StringBuilder();
    int indice = 0;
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
    // Spaces at the pattern's ends are removed from the result.
    return numeroComMascara.toString().trim();
	}
}
