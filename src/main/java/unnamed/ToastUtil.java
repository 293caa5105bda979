package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a long toast with a string resource; nothing when the context is gone. A call from a
 * background thread (the address save runs in one) is posted to the main thread.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(final int messageRes, final Context context) {
        if (context == null) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
