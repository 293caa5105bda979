package unnamed;

import android.os.AsyncTask;

/**
 * Runs a {@link Task} off the main thread and hands its result, or the exception that ended it, to a
 * {@link TaskCallback} on the main thread. Without a callback the result is dropped.
 */
public class AsyncLoader<P, R> extends AsyncTask<P, Void, R> {

    /** The work done in the background. */
    public interface Task<P, R> {
        R doInBackground(P... params);
    }

    private final TaskCallback<R> callback;
    private final Task<P, R> task;
    private Exception error;

    public AsyncLoader(Task<P, R> task) {
        this(null, task);
    }

    public AsyncLoader(TaskCallback<R> callback, Task<P, R> task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    protected R doInBackground(P... params) {
        try {
            return task.doInBackground(params);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(R result) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onResult(result);
        }
    }
}
