/*
 * Keeps one process-wide record of device identifiers and saves it as JSON in a private
 * preferences file. getInstance builds the record lazily and prefers the saved JSON over an empty
 * object. updateAndSave fills blank fields from the system, rechecks the IMEI with a Luhn check
 * digit and writes the whole record back. getDeviceId and isDeviceIdValid read the record in the
 * static field, so they depend on one of those two having run first.
 */
package selteno.jbus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import selteno.jbus.util.apache.LuhnCheckDigit;

import com.google.gson.Gson;

public class AppUtil {

	private static final String BELNOREL_APP_ID_KEY = "selteno.jbus.app.id.key";
	private static final String BELNOREL_APP_ID_VAL = "selteno.jbus.app.id.val";
	private static AppUtil appUtil;
	
	private String imei;
	private String mobileNumber;
	private String hardwareId;
	private String deviceModel;
	@Deprecated
	private String deviceId;
	/**
	 * Gson leaves static fields out of the JSON, so the checker is never saved or restored.
	 */
	private static transient LuhnCheckDigit luhnChecker = new LuhnCheckDigit();
	
	private AppUtil(){}
		
	public String getDeviceId() {
		// Returns the IMEI only when it passes the Luhn check, otherwise the hardware ID.
		return (this.luhnChecker.isValid(this.imei)) ? this.imei : this.hardwareId;
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}
	
	public String getMobileNumber() {
		return mobileNumber;
	}
	
	public void setMobileNumber(String mobileNumber){
		this.mobileNumber = mobileNumber;
	}
	
	public String getHardwareId() {
		return hardwareId;
	}
	
	public String getImei() {
		return imei;
	}
	
	public static AppUtil getInstance(Context ctx){
		if (appUtil == null){
			appUtil = new AppUtil();
			SharedPreferences sharedPrefs = ctx.getSharedPreferences(BELNOREL_APP_ID_KEY, Context.MODE_PRIVATE);
			// When the key exists, the object built above is replaced by the one parsed from the
			// saved JSON. Otherwise a blank record stays until updateAndSave fills and saves it.
			if (sharedPrefs.contains(BELNOREL_APP_ID_VAL)){
				String json = sharedPrefs.getString(BELNOREL_APP_ID_VAL, "");
				appUtil = new Gson().fromJson(json, AppUtil.class);
			}
		}
		return appUtil;
	}
	
	public static synchronized void updateAndSave(Context ctx){
		if (appUtil == null){
			appUtil = AppUtil.getInstance(ctx);
		}
		if (appUtil != null){
			
			// The Android ID is read only while blank, so a saved value is kept on later runs.
			if ((appUtil.hardwareId == null) || (appUtil.hardwareId.isEmpty())){
				appUtil.hardwareId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			
			TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);	
			// A SecurityException, thrown when the phone-state permission is missing, is swallowed
			// and leaves the IMEI as it was.
			try {
				// A fresh IMEI is kept only if it passes the Luhn check, and a saved one that
				// fails is cleared. In both cases getDeviceId then falls back to the hardware ID.
				if ((appUtil.imei == null) || (appUtil.imei.isEmpty())){
					String auxImei = telephonyManager.getDeviceId();
					if (AppUtil.luhnChecker.isValid(auxImei)){
						appUtil.imei = auxImei;
					} else {
						appUtil.imei = null;
					}
				} else {
					if (!AppUtil.luhnChecker.isValid(appUtil.imei)){
						appUtil.imei = null;
					}
				}
			} catch (SecurityException se){
				
			}
			try {
				// Filled only while blank. The same swallowed SecurityException leaves it as it
				// was.
				if ((appUtil.mobileNumber == null) || (appUtil.mobileNumber.isEmpty())){
					appUtil.mobileNumber = telephonyManager.getLine1Number();
				}
			} catch (SecurityException se){
				
			}
			
			// Rewritten on every call, unlike the other fields.
			appUtil.deviceModel = Build.MODEL + " (" + Build.PRODUCT + ")";
			
			String json = new Gson().toJson(appUtil);
			SharedPreferences sharedPrefs = ctx.getSharedPreferences(BELNOREL_APP_ID_KEY, Context.MODE_PRIVATE);
			// apply writes asynchronously, and the in-memory record already holds the new values.
			sharedPrefs.edit().putString(BELNOREL_APP_ID_VAL, json).apply();
		}
	}
	
	public static boolean isDeviceIdValid(){
		boolean deviceIdValid = true;
		String deviceId = AppUtil.appUtil.getDeviceId();
		// The ID counts as invalid when it is null, empty, or equal to the
		// Settings.Secure.ANDROID_ID constant itself.
		if ( (deviceId == null) || (deviceId.isEmpty()) || (deviceId.equals(Settings.Secure.ANDROID_ID)) ){
			deviceIdValid = false;
		}
		
		return deviceIdValid;
	}
	
	public static void openAppDetailsSettings(Context ctx){
		Intent appDetailsIntent = new Intent();
		appDetailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Opens the system details screen for this package. NEW_TASK is needed because the
		// activity is started from the application context, not from an activity.
		appDetailsIntent.setData(Uri.fromParts("package", ctx.getApplicationContext().getPackageName(), null));
		appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.getApplicationContext().startActivity(appDetailsIntent);
	}
}
