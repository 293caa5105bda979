/*
 * Balance query for a card. The caller supplies the user, city, issuer and card number, and the
 * constructor adds the amazon id and device id, looked up through the given Context.
 */
package selteno.jbus.recarga.rest.data;

import android.content.Context;

import selteno.jbus.AppUtil;

import java.io.Serializable;

import unnamed.AmazonIdManager;

public class ConsultaSaldoVO implements UserAndCardAwareVO, Serializable {

	public	String 	amazonId;
	
	public	String 	deviceId;
	
	public		Long 	userid;
	
	public Long 	cityid;
	
	public		Long 	issuerid;
	
	public 		String cardexternalnumber;
	
	public ConsultaSaldoVO(Context context, Long userID, 
			Long cidadeID, String numeroCartao, long issuerId){
		
		this.userid = 
				userID;
		
		this.cityid = 
				cidadeID;
		
		this.issuerid = 
				issuerId;
		
		this.cardexternalnumber = 
				numeroCartao;
		
		// Both lookups need a usable Context, and their values are fixed at construction.
		this.amazonId = 
				AmazonIdManager.getInstance(context).getAmazonId();
		
		this.deviceId = 
				AppUtil.getInstance(context).getDeviceId();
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
