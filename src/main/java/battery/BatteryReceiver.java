package battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.config2.DeviceInfo;

/**
 * Keeps the in-app messaging library's device report up to date with the sticky battery broadcast
 * (charging, level in percent, temperature in tenths of a degree).
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) return;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        DeviceInfo.setBatteryCharging(status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) DeviceInfo.setBatteryPercentage(level * 100 / scale);
        DeviceInfo.setBatteryTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
    }
}
