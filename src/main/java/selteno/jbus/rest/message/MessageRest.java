/*
 * Answers message lookups by first refreshing the shared cache from the server and then querying
 * it locally. Because pull failures are swallowed, a lookup still returns cached, unexpired
 * matches when the server cannot be reached.
 */
package selteno.jbus.rest.message;

import selteno.jbus.rest.message.dto.MessageItem;
import selteno.jbus.util.geom.PointU;
import selteno.jbus.util.geom.RectangleU;

import java.io.Serializable;
import java.util.List;

public class MessageRest implements Serializable {
	protected MessageCache messageCache;
	protected MessageClient messageClient;

	public List<MessageItem> findByPosition(double latitude, double longitude) {
		messageClient.pullFromRemote(messageCache);
		return messageCache.findByPosition(PointU.point(latitude, longitude));
	}

	public List<MessageItem> findByViewport(double minLatitude,
			double minLongitude, double maxLatitude, double maxLongitude) {
		messageClient.pullFromRemote(messageCache);
		return messageCache.findByViewport(RectangleU.rect(minLatitude, minLongitude,
				maxLatitude, maxLongitude));
	}

}
