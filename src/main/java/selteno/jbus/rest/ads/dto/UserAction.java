/*
 * Request body shared by the POI and banner event calls and the coupon grant call; its Double and
 * Long fields may be left null, unlike the primitive ones.
 */
package selteno.jbus.rest.ads.dto;

public class UserAction { 
	
	public Long u;
	
    public long p;
    public long a;  
    public long c;
    
    public String d;

    public Double ult;
    public Double uln;
    
    public long t;
    public long ts;
    
    public AdBannerTypes b;
    
    public Double alt;
    public Double aln;
	
}
