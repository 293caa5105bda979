package unnamed;

/**
 * Receives the outcome of a background task on the main thread: either the result (which may be
 * null) or the exception that ended the task.
 */
public interface TaskCallback<T> {

    void onResult(T result);

    void onError(Exception e);
}
