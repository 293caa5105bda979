package unnamed;

import android.util.Log;

/**
 * TaskCallback whose errors are logged and, while its TaskContext is active, shown to the user.
 * Subclasses only handle the result. The context may be null; errors are then only logged.
 */
public abstract class StopsCallback<T> implements TaskCallback<T> {

    private static final String TAG = "cittabus.StopsCallback";

    protected final TaskContext context;

    public StopsCallback(TaskContext context) {
        this.context = context;
    }

    @Override
    public abstract void onResult(T result);

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "Task failed: " + e);
        if (context != null && context.isActive()) {
            context.showError(e);
        }
    }
}
