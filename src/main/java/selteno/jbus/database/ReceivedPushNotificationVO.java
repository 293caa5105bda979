package selteno.jbus.database;

import java.io.Serializable;

public class ReceivedPushNotificationVO implements Serializable {

	/**
	 * Starts at -1 until a value is assigned, as does notificationType.
	 */
	public Long rowId = -1L;
	public long timestamp;
	public String title;
	public String body;
	public String sound;   
	public String icon;    
	public String color;   
	public String url; 
	public Long stopId;
	public String address;
	public Double latitude;
	public Double longitude;
	public int notificationType = -1;
	public boolean read = false;
	/**
	 * Also filled from the push payload by BelnorelGCMListenerService: the id of the item the push
	 * is about, who sent it, the link to open and the push token.
	 */
	public Long notificationId;
	public String sender;
	public String actionUrl;
	public String token;
	public ReceivedPushNotificationVO() {}

}
