/*
 * One product wallet on a card, read from JSON with unknown properties skipped. It answers
 * ICarteiraCartao with its balance, name, sellable flag and showBalance flag, and also carries
 * fee, price and amount limits.
 */
package selteno.jbus.recarga.rest.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarteiraCartaoCittaPagVO  implements ICarteiraCartao {

	public Long id;
	public Long cartaoId;

	public Float balance;
	public Float rechargeBalance;
  public int creditFeeType;
  public int creditFeeValue;
  public int debitFeeType;
  public int debitFeeValue;
  public String modalType;
  public String name;
  public long productId;
  public int productType;
  public boolean sellable;
  public long creditTypeId;
  public int unitPriceCents;
  public boolean showBalance = false;
  public int maxAmountCents;
  public int minAmountCents;
  public int maxQuantity;
  public int minQuantity;
  public List<Integer> options = new ArrayList<Integer>();

  public CarteiraCartaoCittaPagVO() {
    this.id = -1L;
    // Both ids start at -1 so equals has a non-null id to compare.
    this.cartaoId = -1L;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    CarteiraCartaoCittaPagVO that = (CarteiraCartaoCittaPagVO) o;
    return id.equals(that.id);
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0.
    return id != null ? id.hashCode() : 0;
  }

  @Override
  public Float getSaldo() {
    return balance;
  }

  @Override
  public String getNome() {
    return name;
  }

  @Override
  public boolean isSellable() {
    return sellable;
  }



  @Override
  public boolean saldoDisponivelParaConsulta() {
    // The balance may be shown only when the server set showBalance; it stays false when the JSON
    // lacks it.
    return showBalance;
  }

  @Override
  public Float getSaldoRecarga() {
    return rechargeBalance;
  }

  @Override
  public String toString() {
    // Returns name, so toString gives null when no name was received.
    return getNome();
  }
}
