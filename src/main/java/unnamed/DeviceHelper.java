package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.os.Build;

/**
 * Device checks of the recharge screen: foreground NFC dispatch, so a card held to the phone while
 * the screen is shown comes back to it through onNewIntent, and the network check made before a
 * recharge.
 */
public final class DeviceHelper {

    private DeviceHelper() {
    }

    /**
     * Sends every tag read while the activity is in front to the activity itself (as
     * ACTION_TAG_DISCOVERED). A null adapter is the device's default one. Does nothing on a device
     * without NFC or with NFC turned off.
     */
    public static void enableNfcForeground(Activity activity, NfcAdapter nfcAdapter) {
        if (activity != null && nfcAdapter == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        }
        if (activity == null || nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system adds the tag to the intent, so it must stay mutable (required from API 31).
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    /**
     * Must run before the activity's super.onPause.
     */
    public static void disableNfcForeground(Activity activity, NfcAdapter nfcAdapter) {
        if (activity != null && nfcAdapter == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        }
        if (activity == null || nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return;
        }
        nfcAdapter.disableForegroundDispatch(activity);
    }

    /**
     * @return true when a network connection is up
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
