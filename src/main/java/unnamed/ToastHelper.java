package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices of the drawer and the checkout forms. A null context (a fragment no longer
 * attached) or an empty text shows nothing.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(int messageRes, Context context) {
        if (context != null) {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(String message, Context context) {
        if (context != null && message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
