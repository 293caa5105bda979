package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages of the recharge options (no value or payment option available). May be called
 * from a background task: the toast is posted to the main thread. A fragment already detached
 * (null context) shows nothing.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    public static void show(final String message, final Context context) {
        if (context == null || message == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
