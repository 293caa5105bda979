package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import selteno.jbus.R;

/**
 * TaskContext of an Activity: active until the activity finishes, errors shown as a toast on its
 * main thread (the connection-check text when there is no network, the generic error otherwise).
 */
public class ActivityTaskContext implements TaskContext {

    private final Activity activity;

    public ActivityTaskContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isActive() {
        if (activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    @Override
    public void showError(Exception e) {
        if (!isActive()) {
            return;
        }
        final int message = isConnected() ? R.string.task_error_generic : R.string.task_error_no_connection;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
