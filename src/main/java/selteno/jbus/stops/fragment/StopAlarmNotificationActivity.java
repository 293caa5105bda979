/*
 * Raises a stop-arrival alarm for the StopDataRoute passed in the intent: a looping vibration, the
 * default alarm ringtone and a dialog that can't be cancelled. The static alarmActive flag lets
 * only one alarm run at a time. RouteMonitorActivity.routesById stops a stop id that is already
 * recorded from alerting again, and the stop is recorded on both paths. Tapping OK stops the sound
 * and vibration, closes the activity and clears the flag.
 */
package selteno.jbus.stops.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;

import selteno.jbus.rest.stops.data.StopDataRoute;
import selteno.jbus.stops.RouteMonitorActivity;

/**
 * Define um alarme sonoro e mostra um AlertDialog para informar o usuário
 * que a parada selecionada está chegando.
 */
public class StopAlarmNotificationActivity extends FragmentActivity {

	/**
	 * Static, so it is shared by every instance. It is set when an alarm starts and cleared only
	 * by the OK button.
	 */
	public static Boolean alarmActive = new Boolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* Recuperando stop selecionado */
		Intent i = getIntent();
		// The extra must hold a StopDataRoute; a missing one makes stop null and getId throws.
		final StopDataRoute stop = (StopDataRoute) i.getSerializableExtra("selteno.jbus.selected.stop");

		// Alarm only if none is running and this stop id has not been recorded yet.
		if (!alarmActive 
				&& !RouteMonitorActivity.routesById.containsKey(stop.getId())) {
			alarmActive = true;
			RouteMonitorActivity.routesById.put(stop.getId(), stop);

			final Vibrator vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);  	
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			final Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("RotaFacil Alerta");
			builder.setMessage("Você está chegando no ponto selecionado");
			// With cancel disabled, back can't dismiss the dialog, so OK is the only path that
			// stops the ringtone and resets alarmActive.
			builder.setCancelable(false);
			builder.setPositiveButton("OK", 
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							//Encerra o alarme sonoro e o vibro-alerta.
							ringtone.stop();
							vibrator.cancel();
							dialog.dismiss();
							finish();
							alarmActive = false;
						}
					});
			AlertDialog alert_popup = builder.create();

            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
            // The lock is released on its own after 2000 ms. ACQUIRE_CAUSES_WAKEUP turns the
            // screen on when the alarm fires.
            wakeLock.acquire(2000);

			// Start without a delay
			// Vibrate for 300 milliseconds
			// Sleep for 1000 milliseconds
			long[] pattern = {0, 300, 1000 };
			alert_popup.show();
			// Repeat index 0 loops the whole pattern until vibrator.cancel() in the OK handler.
			vibrator.vibrate(pattern,0);
			ringtone.play();	
		} else {
			// A suppressed alert still records the stop, so it won't alarm on a later launch
			// either.
			if (!RouteMonitorActivity.routesById.containsKey(stop.getId())) {
				RouteMonitorActivity.routesById.put(stop.getId(), stop);
			}
			finish();
		}
	}


}
