/*
 * Serializable record of one campaign action, typed by ActionTypes as GRANT_COUPON or OPEN_URL,
 * with public fields set from the decoded reply.
 */
package selteno.jbus.rest.ads.dto;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ActionData implements Serializable {

	public enum ActionTypes {
		GRANT_COUPON, OPEN_URL;
	}

	public String fd;
	public boolean ri;
	public ActionTypes t; 

	public String curl;
	public String tu;
	
    public String sd;
    public String rd;
    
    public long id;

}
