/*
 * Each level lists the message type numbers it accepts, and contains checks membership; ALL
 * accepts 1 to 12, NONE accepts none.
 */
package selteno.jbus.message;

import java.util.Arrays;
import java.util.List;

public enum PreferencesNotificationLevel {
	ALL(1,2,3,4,5,6,7,8,9,10,11,12),
	ALERT(9, 1),
	NONE();
	
	PreferencesNotificationLevel(Integer ... types) {
		this.types = Arrays.asList(types);
	}
	
	private List<Integer> types;
	
	public boolean contains(int type) {
		return types.contains(type);
	}

}
