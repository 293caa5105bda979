/*
 * Collects a thrown error's message and stack trace, the current time and values from DeviceInfo
 * into a JSON object, and appends timestamped text messages to files in the app's external files
 * directory. App and battery fields are added only when DeviceInfo reports them as set, so
 * reportError can be called before DeviceInfo.init has run. Failures inside appendToFile are
 * passed back into reportError with level 5.
 */
package app.config2;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class ErrorReporter {
	public static void reportError(Throwable throwable, String moduleName, int level) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// Renders the whole stack trace, causes included, into the StringWriter so it can go into
		// the JSON as one string.
		throwable.printStackTrace(pw);
		String stacktrace = sw.toString();
		DateFormat df = NotificationHelper.getDateFormat();
		String currentTime = df.format(new Date());
		JSONObject json = new JSONObject();
		try {
			json.put("host", "android");
			json.put("level", level);
			json.put("message", throwable.getMessage());
			json.put("dateTime", currentTime);
			json.put("stackTrace", stacktrace);
			json.put("moduleName", moduleName);
			json.put("sdkVersion", DeviceInfo.getLibraryVersion());
			json.put("systemVersion", DeviceInfo.getSystemVersion());
			json.put("deviceManufacturer", DeviceInfo.getDeviceManufacturer());
			json.put("deviceModel", DeviceInfo.getDeviceModel()	);
			json.put("deviceCodename", DeviceInfo.getDeviceCodename());
			// Package, version, root, storage and memory values are filled in only by a successful
			// DeviceInfo.init; before that they would be null or zero defaults, so they are left
			// out.
			if (DeviceInfo.isInitialized()) {
				json.put("appPackageName", DeviceInfo.getPackageName());
				json.put("appVersionName", DeviceInfo.getVersionName());
				json.put("appVersionCode", DeviceInfo.getVersionCode());
				json.put("isRooted", (DeviceInfo.isRooted() ? "true" : "false"));
				json.put("storagePercentageFree", DeviceInfo.getStoragePercentageFree());
				json.put("memoryPercentageFree", DeviceInfo.getMemoryPercentageFree());
				if (DeviceInfo.isBatteryInfoAvailable()) {
					json.put("batteryCharging", (DeviceInfo.isBatteryCharging() ? "true" : "false"));
					json.put("batteryPercentage", DeviceInfo.getBatteryPercentage());
					json.put("batteryTemperature", DeviceInfo.getBatteryTemperature());
				}
			}
			return;
		} catch (Throwable t) {
			// An error while building the JSON is logged only when the cached permission flag is
			// true; otherwise it is dropped without a trace.
			if (DeviceRegistration.getCachedPermission())
				Log.e("VENDOR-SDK", "Error getting Debug Info.", t);
		}
	}
	public static void logHttp(String message, Context context) {
		appendToFile("log_http.txt", message, context);
	}

	public static void appendToFile(String fileName, String message, Context context) {
		try {
			DateFormat df = NotificationHelper.getDateFormat();
			File logFile = new File(context.getExternalFilesDir(null), fileName);
			// Opening in append mode keeps earlier entries; each new entry starts with two
			// newlines and the formatted current time.
			FileOutputStream fOut = new FileOutputStream(logFile, true);
			fOut.write(("\n\n" + df.format(new Date()) + " " + message).getBytes());
			fOut.close();
		} catch (Throwable t) {
			reportError(new Throwable("Error logging HTTP request to file.", t), "", 5);
		}
	}
}
