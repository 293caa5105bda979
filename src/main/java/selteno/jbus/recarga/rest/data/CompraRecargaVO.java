/*
 * Builds the body of a recharge purchase from the user, the card, the chosen CittaPag wallet, the
 * amount and the payment card. It exposes the user id and card number through UserAndCardAwareVO.
 */
package selteno.jbus.recarga.rest.data;

import selteno.jbus.user.User;

import com.ean.model.Card;

import java.io.Serializable;

public class CompraRecargaVO implements UserAndCardAwareVO, Serializable {
	
	/**
	 * paymenttype takes one of these two codes, credit or debit, chosen by the constructor's last
	 * argument.
	 */
	public static final String  PAYMENT_TYPE_CREDITO = "1011" ;
	public static final String  PAYMENT_TYPE_DEBITO = "1010" ;
	
	public Long 		userid;
  public String 	deviceid;
  /**
   * Starts at 1, but the constructor always replaces it with cartao.issuerId.
   */
  public Long 		cityissuerid = 1L;
  public Long  		cityid;
  @Deprecated
  public String 	issuerid;
  public String 	cardexternalnumber;
  public Long  		cardproductcode;
  public Integer 	producttype;
  public Long 		cardcredittypecode;
  public boolean 	savecard;
  public String 	transactionvalue;
  public Integer 	quantity;
  
  public String  email;     
  public String  cardholdername;
  public String  cardnumber;
  public String  cvv;
  public String  expiremonth;
  public String  expireyear;
  public Integer  cardflag;
  public String  streetname;
  public String  streetnumber;
  public String  complement;
  public String  zipcode;
  public String  city;
  public String  state;
  public String  district;
  public String  cpf;
  public String  birthdate;
  public String  phonenumber;
  
  public String  cardhash;
  
  public String  promotionCode;
  // Tipo do pagamento 1010 para vendas no débito e 1011 para vendas no crédito.
  public String  paymenttype;
  
  public String  token;
  
	public CompraRecargaVO(User user, CartaoRecargaVO cartao, CarteiraCartaoCittaPagVO carteira, 
			String valor, int quantidade, Card cardVO, boolean salvarcartao, String cardHashCode, boolean isRecargaCredito) {
		
		// With a null user, userid, deviceid and email stay null. cartao, carteira and cardVO are
		// dereferenced without such a check, so they must be non-null.
		if(user!=null) {
			this.userid = 
				user.getUserData().getId();
			
			this.deviceid =
				user.getUserData().getDeviceId();
			
			this.email = 
				user.getUserData().getEmail();
		}
		
		// Takes the first two characters of the card number, so numero needs at least two; for
		// "12345678", issuerid is "12".
		this.issuerid = cartao.numero.substring(0, 2);
		this.cityissuerid = cartao.issuerId;
		this.cityid = cartao.cidadeId;
		this.cardexternalnumber = cartao.numero;
		
		// Product, credit type and product type come from the wallet, not from the city.
		cardproductcode = carteira.productId;
		cardcredittypecode = carteira.creditTypeId;
		producttype = carteira.productType;
      
		this.savecard = salvarcartao;
		this.transactionvalue = 
			valor;
		this.quantity = 
			quantidade;
		
		this.cardholdername=
			cardVO.holderName;
		this.cardnumber=
			cardVO.number;
		this.cvv=
			cardVO.securityCode;
		this.expiremonth=
			cardVO.expireMonth;
		this.expireyear=
			cardVO.expireYear;
		this.cardflag=
			cardVO.issuerId;
		
		this.streetname = 
			cardVO.streetName;
		this.streetnumber = 
			cardVO.streetNumber;
		this.complement = 
			cardVO.complement;
		this.zipcode = 
			cardVO.zipCode;
		this.city = 
			cardVO.city; 
		this.state = 
			cardVO.state;
		this.district = 
			cardVO.district;
		this.cpf = 
			cardVO.cpf;
		this.birthdate = 
			cardVO.birthdate;
		this.phonenumber = 
			cardVO.phoneNumber;
		
		this.cardhash = cardHashCode;
		
		// The promotion code is copied from cardVO.document, not passed as its own argument.
		this.promotionCode = cardVO.document;
		
		if(isRecargaCredito)
			this.paymenttype = PAYMENT_TYPE_CREDITO;
		else
			this.paymenttype = PAYMENT_TYPE_DEBITO;
		
		// Com token preenchido, o número do cartão não é enviado
		if(cardVO.token != null && !cardVO.token.isEmpty()){
			// A null or empty token leaves cardnumber as copied earlier; only a non-empty one
			// clears it.
			this.token = cardVO.token;
			this.cardnumber = null ;
		}
	}

	@Override
	public Long getUserid() {
		return this.userid;
	}

	@Override
	public String getCardexternalnumber() {
		return this.cardexternalnumber;
	}
	
}
