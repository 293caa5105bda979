/*
 * City contract met by both city classes: the older one answers issuer 1 and false flags, the
 * CittaPag one returns its own fields.
 */
package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

public interface ICidadeDisponivelRecarga extends Serializable {
  public Long getId();

  public Long getIssuerId();

  public String getName();

  public String getCardPattern();

  public String getCardImage();

  public Boolean getMapShowRechargeButton();

  public Boolean isVendaCartaoDebito();

  public Boolean isVendaCartaoCredito();
}
