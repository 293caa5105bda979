package app.executor;

import android.os.Handler;

/**
 * Where a background task reports to: the Handler whose thread runs the listener, and the listener.
 */
public class ExecutorConfig {
    private final Handler handler;
    private final ResultListener listener;

    public ExecutorConfig(Handler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public Handler getHandler() {
        return handler;
    }

    public ResultListener getListener() {
        return listener;
    }
}
