package app.executor;

/**
 * Told of a background task's outcome on the thread of the task's Handler (see
 * app.ui.dispatch.MainThreadNotifier): finished, failed, progress in percent, or a result code.
 */
public interface ResultListener {
    void onFinished();

    void onError(Throwable error);

    void onProgress(double percent);

    void onCode(int code);
}
