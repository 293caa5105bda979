package app.config2;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import battery.BatteryReceiver;
import rootcheck.RootDetector;

/**
 * Gathers the device's information.
 */
public final class DeviceInfo {


    private static String systemVersion = Integer.toString(Build.VERSION.SDK_INT);
    private static String manufacturer = Build.MANUFACTURER;
    private static String model = Build.MODEL;
    private static String codename = Build.DEVICE;

    private static String packageName;
    private static String versionName;
    private static int versionCode = 0;
    private static String libraryVersion = "3.10.0";

    private static int storagePercentFree = 0;
    private static int memoryPercentFree = 0;

    private static boolean batteryInfoAvailable = false;
    private static boolean batteryCharging = false;
    private static int batteryPercentage = 0;
    private static int batteryTemperature = 0;

    private static boolean initialized = false;

    /**
     * Get package name.
     *
     * @return package name
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * Get version code.
     *
     * @return version code
     */
    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * Get version name.
     *
     * @return version name
     */
    public static String getVersionName() {
        return versionName;
    }

    /**
     * Return battery percentage remaining.
     *
     * @return battery percentage (0-100)
     */
    public static int getBatteryPercentage() {
        return batteryPercentage;
    }

    /**
     * Get battery temperature.
     *
     * @return battery temperature.
     */
    public static int getBatteryTemperature() {
        return batteryTemperature;
    }


    /**
     * Get device codename.
     *
     * @return device codename.
     */
    public static String getDeviceCodename() {
        return codename;
    }

    /**
     * Get device manufacturer.
     *
     * @return device manufacturer.
     */
    public static String getDeviceManufacturer() {
        return manufacturer;
    }

    /**
     * Returns the name of the device's model.
     *
     * @return device's model name.
     */
    public static String getDeviceModel() {
        return model;
    }

    /**
     * Updates memory information.
     */
    private static void updateMemoryInfo(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem;
        long totalMemory = mi.totalMem;
        memoryPercentFree = (int) (((double) availableMegs / (double) totalMemory) * 100);
    }

    /**
     * Return memory percentage remaining.
     *
     * @return memory percentage (0-100)
     */
    public static int getMemoryPercentageFree() {
        return memoryPercentFree;
    }

    /**
     * Get library version.
     *
     * @return library version.
     */
    public static String getLibraryVersion() {
        return libraryVersion;
    }

    /**
     * Updates storage information.
     */
    private static void updateStorageInfo() {
        File f = Environment.getDataDirectory();
        StatFs stat = new StatFs(f.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long totalBytes = totalBlocks * blockSize;
        long availableBlocks = stat.getAvailableBlocks();
        long availableBytes = availableBlocks * blockSize;
        storagePercentFree = (int) (((double) availableBytes / (double) totalBytes) * 100);
    }

    /**
     * Return percentage of free storage.
     *
     * @return free storage percentage (0-100)
     */
    public static int getStoragePercentageFree() {
        return storagePercentFree;
    }

    /**
     * Return system (android) version.
     *
     * @return system (android) version.
     */
    public static String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Returns whether the battery is charging or not.
     *
     * @return True if charging. False if not charging or battery status is not available.
     */
    public static boolean isBatteryCharging() {
        return batteryCharging;
    }

    /**
     * Returns whether battery info is available or not.
     *
     * @return True if battery info is available, false if no battery value has been set yet.
     */
    public static boolean isBatteryInfoAvailable() {
        return batteryInfoAvailable;
    }

    /**
     * Returns whether the device is rooted.
     *
     * @return True if rooted, false if not
     */
    public static boolean isRooted() {
        return rooted;
    }

    /**
     * Returns whether the device information have been already initialized.
     * @return True if initialized, False if not.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static void setBatteryCharging(boolean batteryCharging) {
        DeviceInfo.batteryInfoAvailable = true;
        DeviceInfo.batteryCharging = batteryCharging;
    }

    public static void setBatteryPercentage(int batteryPercentage) {
        DeviceInfo.batteryInfoAvailable = true;
        DeviceInfo.batteryPercentage = batteryPercentage;
    }

    public static void setBatteryTemperature(int batteryTemperature) {
        DeviceInfo.batteryInfoAvailable = true;
        DeviceInfo.batteryTemperature = batteryTemperature;
    }

    private static boolean rooted = false;

    /**
     * Initialize the device's information.
     */
    public static void init(Context context) {
        if (initialized)
            return; // already initialized.

        Context applicationContext = context.getApplicationContext();

        try {

            // All things to execute only once.

            packageName = applicationContext.getPackageName();
            versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
            versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;

            BroadcastReceiver batteryInfoReceiver = new BatteryReceiver();
            applicationContext.registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            // Check root.
            try {
                if (new RootDetector(applicationContext).canVerify()) {
                    rooted = new RootDetector(applicationContext).isRooted();
                } else {
                    rooted = false;
                    ErrorReporter.reportError(new Throwable("Cannot verify if device is rooted."), "", 5);
                }
            } catch (Throwable e) {
                rooted = false;
                ErrorReporter.reportError(new Throwable("Cannot verify if device is rooted.", e), "", 4);
            }

            // Update storage info.
            updateStorageInfo();

            // Update memory info.
            updateMemoryInfo(applicationContext);

            initialized = true;
        } catch (Exception ignored) {
            initialized = false;
        }
    }
}
