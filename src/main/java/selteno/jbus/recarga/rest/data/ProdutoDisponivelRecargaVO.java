package selteno.jbus.recarga.rest.data;

import java.io.Serializable;

/**
 * feevalue is stored multiplied by 100. Selling defaults to allowed.
 */
public class ProdutoDisponivelRecargaVO implements Serializable {
	
	public Long id;
	public String name;
	public Integer feetype;
	public Integer feevalue;
  public boolean cansellrecharge;
	
	public static final int FEE_TYPE_NONE = 0;
	public static final int FEE_TYPE_PORCENTAGEM = 1;
	public static final int FEE_TYPE_FIXO = 2; 
	
	public ProdutoDisponivelRecargaVO() {
    cansellrecharge = true;
  }

	/**
	 * Obtém o valor da taxa de recarga
	 * cobrado por esse produto
	 * @param baseValue Valor base da recarga (ainda q sem taxa)
	 * @return Valor real cobrado como taxa
	 */
	public double getFee(double baseValue){

		// Tipo da taxa não definido ou venda desabilitada
		if(feetype==null || feevalue==null || !cansellrecharge)
			return -2;

		if(feetype==FEE_TYPE_FIXO) {
			return ((double)feevalue)/100d;
		} else if(feetype==FEE_TYPE_PORCENTAGEM) {
			return (((double)feevalue)/100d)*baseValue;
		} else if(feetype==FEE_TYPE_NONE) {
			return 0;
		}
		
		return -1;
	}
}
