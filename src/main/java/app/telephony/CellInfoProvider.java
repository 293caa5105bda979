/*
 * Wraps the system TelephonyManager to read cell information, request a fresh scan and register
 * telephony callbacks. The manager is looked up once in the constructor and left null if the
 * lookup throws or returns another type, and every method then does nothing or returns an empty
 * list when it is null.
 */
package app.telephony;

import app.torlanex.CellInfoSource;
import app.torlanex.CellInfoUpdateListener;
import app.contact.CellInfoCallback;
import app.device2.DeviceUtils;
import app.util.CollectionUtils;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.ResultKt;

public final class CellInfoProvider implements CellInfoSource {
    public final Context context;
    public final TelephonyManager telephonyManager;

    public CellInfoProvider(Context context) {
        this.context = context;
        Object telManager;
        try {
            Object systemService = context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            telManager = (TelephonyManager) (systemService instanceof TelephonyManager ? systemService : null);
        } catch (Throwable ex) {

            // A failure is stored as a Result failure object only so the next line can tell it
            // apart and turn it into null.
            telManager = ResultKt.createFailure(ex);
        }
        this.telephonyManager = (TelephonyManager) (!(telManager instanceof Result.Failure) ? telManager : null);
    }

    /**
     * Returns an empty list when fine location permission is missing, the manager is null or
     * getAllCellInfo returns null; otherwise the cells go through CollectionUtils.toList.
     */
    public final List<CellInfo> getCellInfos() {
        Object result = CollectionUtils.emptyList();
        Context context = this.context;
        if (DeviceUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
            TelephonyManager tm = this.telephonyManager;
            List cellInfos = null;
            if (tm != null) {
                List<CellInfo> it = tm.getAllCellInfo();
                if (it != null) {
                    cellInfos = CollectionUtils.toList(it);
                }
            }

            result = cellInfos;
            if (cellInfos == null) {
                result = CollectionUtils.emptyList();
            }
        }

        return (List) result;
    }

    public final void requestCellInfoUpdate(ExecutorService execu, CellInfoUpdateListener listener) {
        // Without fine location permission the request is skipped and listener is never called.
        if (!DeviceUtils.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            return;
        }
        if (telephonyManager != null) {
             telephonyManager.requestCellInfoUpdate( execu, listener);
        }
    }

    /**
     * Unlike the two methods above, this one checks no permission before registering.
     */
    public final void registerCallback(ExecutorService execu, CellInfoCallback listener) {
        if (telephonyManager != null) {
            telephonyManager.registerTelephonyCallback(execu, listener);
        }
    }

    public final void unregisterCallback(CellInfoCallback listener) {
        if (telephonyManager != null) {
             telephonyManager.unregisterTelephonyCallback( listener);
        }
    }
}
