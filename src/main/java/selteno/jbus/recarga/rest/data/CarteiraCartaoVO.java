/*
 * The other ICarteiraCartao kind: a card application with its balance and recharge balance. It is
 * sellable unless cansellrecharge is cleared, and equal to another by id.
 */
package selteno.jbus.recarga.rest.data;

public class CarteiraCartaoVO implements ICarteiraCartao {

	public Long id;
	public Long cartaoId;
	public Long applicationId;
	public String applicationName;
	public Float saldo;
	public Float saldoRecarga; 
	public boolean cansellrecharge;

	public CarteiraCartaoVO() {
		this.id = -1L;
		this.cartaoId = -1L;
		// Recharge sale is allowed by default until the data says otherwise.
		cansellrecharge = true;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		CarteiraCartaoVO that = (CarteiraCartaoVO) o;
		return id.equals(that.id);
	}
	
	@Override
	public int hashCode() {
		return id.hashCode();
	}

  @Override
  public Float getSaldo() {
    return saldo;
  }

  @Override
  public String getNome() {
    return applicationName;
  }

  @Override
  public boolean isSellable() {
    return cansellrecharge;
  }

  @Override
  public boolean saldoDisponivelParaConsulta() {
    // The balance counts as available only when both saldo and saldoRecarga are present; a null in
    // either gives false.
    return saldo != null && saldoRecarga != null;
  }

  @Override
  public Float getSaldoRecarga() {
    return saldoRecarga;
  }
}
