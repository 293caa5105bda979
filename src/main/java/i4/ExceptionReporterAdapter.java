package i4;

import android.util.Log;

import app.tasks.TaskQueue;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * The exception handler that MapPoiProvider installs on CoroutineHost: an exception that a
 * coroutine of the host does not catch is reported here instead of ending the process. The report
 * (a log line with the stack trace) is written on the given TaskQueue, off the failing thread.
 */
public final class ExceptionReporterAdapter extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public static final String TAG = "CoroutineHost";

    public final TaskQueue taskQueue;

    public ExceptionReporterAdapter(TaskQueue taskQueue) {
        super(CoroutineExceptionHandler.Key);
        this.taskQueue = taskQueue;
    }

    @Override
    public final void handleException(CoroutineContext context, final Throwable exception) {
        this.taskQueue.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "uncaught in a background task", exception);
            }
        });
    }
}
