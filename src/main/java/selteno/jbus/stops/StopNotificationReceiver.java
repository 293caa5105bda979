/*
 * Handles the stop notification broadcast. It reads the service id, vehicle plate, selected stop
 * and service list from the extras and asks VehiclesRest in the background for that vehicle's
 * predictions and current stop. When the vehicle is close enough it cancels the alarm and opens
 * the alarm notification activity. Intents with another action or no extras are ignored.
 */
package selteno.jbus.stops;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import selteno.jbus.rest.stops.data.StopDataRoute;
import selteno.jbus.rest.vehicles.VehiclesRest;
import selteno.jbus.rest.vehicles.data.VehiclePredictions;
import selteno.jbus.stops.fragment.StopAlarmNotificationActivity;

import java.util.ArrayList;

import unnamed.AsyncLoader;
import unnamed.TaskCallback;

public class StopNotificationReceiver extends BroadcastReceiver
{
    protected VehiclesRest vehiclesRest;

    @Override
    public void onReceive(final Context context, Intent intent) {
	if ((intent.getAction() != null) && (intent.getAction().equals("selteno.jbus.STOP_NOTIFICATION"))) {
	    Bundle b = intent.getExtras();
	    if (b != null) {
		// The service id defaults to 0 when missing; the plate, stop and services come back null
		// when absent.
		final long serviceId = b.getLong("selteno.jbus.service_id", 0L);
		final String plate = b.getString("selteno.jbus.vehicle_plate");
		final StopDataRoute selectedStop = (StopDataRoute)b.getSerializable("selteno.jbus.selected.stop");
		final ArrayList services = (ArrayList)b.getSerializable("selteno.jbus.services_stop");

		new AsyncLoader<Void, StopDataRoute>(new TaskCallback<StopDataRoute>()
		    {
			// Example: with the selected stop at order 10, a vehicle at order 8 triggers the
			// alarm, one at order 7 waits for the next broadcast, and one already past the stop at
			// order 12 triggers too.
			@Override
			public void onResult(final StopDataRoute stopData) {
			    // the vehicle is at most two stops before the selected one
			    if ((stopData != null) && (stopData.getOrder() >= (selectedStop.getOrder() - 2))) {
				Intent intentCancelAlarm = new Intent("selteno.jbus.STOP_NOTIFICATION");
				// Cancels any alarm whose PendingIntent matches this broadcast (same action,
				// request code 0), so no further checks of this kind fire once the user is
				// alerted.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentCancelAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pendingIntent);

				Intent i = new Intent(context, StopAlarmNotificationActivity.class);
				// NEW_TASK is needed to start an activity from a receiver's context, which is not
				// an activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("selteno.jbus.selected.stop", selectedStop);
				context.startActivity(i);
			    }
			}

			@Override
			public void onError(Exception e) {

			}
		    },
		    new AsyncLoader.Task<Void, StopDataRoute>()
		    {
			@Override
			public StopDataRoute doInBackground(Void... voids) {
			    StopDataRoute vehicleStop = null;
			    // Runs off the main thread; a null prediction gives a null stop, which onResult
			    // ignores.
			    VehiclePredictions vehicle = vehiclesRest.getPredictions(serviceId, plate);
			    if (vehicle != null) {
				vehicleStop = vehicle.getVehicleStop(services);
			    }
			    return vehicleStop;
			}
		    }
		).execute();
	    }
	}
    }

}
