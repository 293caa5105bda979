package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

/**
 * Error messages of the coupon screens, given as string resources. A fragment already detached
 * (null activity) shows nothing; a call from a background task is run on the UI thread.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void show(final int messageId, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
