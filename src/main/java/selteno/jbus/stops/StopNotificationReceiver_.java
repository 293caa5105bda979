/*
 * Sets vehiclesRest from the receiving context before each broadcast, then passes the intent to
 * the parent's onReceive, whose background task needs that client.
 */
package selteno.jbus.stops;

import android.content.Context;
import android.content.Intent;

import selteno.jbus.rest.vehicles.VehiclesRest_;

public final class StopNotificationReceiver_
    extends StopNotificationReceiver
{

    private void injectFields(Context applicationContext) {
	this.vehiclesRest = new VehiclesRest_(applicationContext);
    }

    public void onReceive(Context applicationContext, Intent intent) {
	injectFields(applicationContext);
	super.onReceive(applicationContext, intent);
    }

}
