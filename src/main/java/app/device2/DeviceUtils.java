/*
 * Android compatibility helpers that pick the platform call suited to the API level, and in one
 * case turn failures into null. Each method stands alone and takes the context or manager it
 * needs.
 */
package app.device2;

import kotlin.Result;
import kotlin.ResultKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

public abstract class DeviceUtils {

    public static final PackageInfo getPackageInfoCompat(PackageManager manager, String packageName, int flags) throws PackageManager.NameNotFoundException {
        // Android 13 (API 33) added the PackageInfoFlags overload; older releases only have the
        // int-flags form.
        return Build.VERSION.SDK_INT >= 33 ? manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags)) : manager.getPackageInfo(packageName, flags);
    }

    public static final boolean hasPermission(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return context.checkSelfPermission(permission) == 0;
    }

    /**
     * Returns null, not false, when the application context or ConnectivityManager is missing or
     * any call throws, so callers must treat null as unknown.
     */
    public static final Boolean isMeteredNetwork(Context context) {
        Object result;
        Object systemService;
        Boolean metered;
        try {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                systemService = applicationContext.getSystemService("connectivity");
            } else {
                systemService = null;
            }
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            if (connectivityManager != null) {
                metered = Boolean.valueOf(connectivityManager.isActiveNetworkMetered());
            } else {
                metered = null;
            }
            result = metered;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        if (result instanceof Result.Failure) {
            return null;
        }
        return (Boolean) result;
    }

    public static final void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // 4 is Context.RECEIVER_NOT_EXPORTED, so on Android 13 and later other apps cannot
            // send broadcasts to this receiver.
            context.registerReceiver(broadcastReceiver, intentFilter, 4);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }
}
