/*
 * Shared by CarteiraCartaoVO and CarteiraCartaoCittaPagVO, so callers read balance, name and sale
 * flags the same way.
 */
package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

public interface ICarteiraCartao extends Serializable {

  public Float getSaldo();

  public String getNome();

  public boolean isSellable();

  public boolean saldoDisponivelParaConsulta();

  public Float getSaldoRecarga();
}
