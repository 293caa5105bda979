package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts for results and errors. A null context (a fragment no longer attached) or an empty
 * text shows nothing; a call from a background thread is posted to the main thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(final int messageRes, final Context context) {
        if (context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(final String message, final Context context) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(int messageRes, Context context) {
        show(messageRes, context);
    }

    public static void showText(String message, Context context) {
        show(message, context);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
