/*
 * Takes a Handler and a ResultListener from an ExecutorConfig and relays finished, error, progress
 * and code events by posting a Runnable to that handler. Callbacks therefore run on the handler's
 * thread, not the caller's. Arguments are captured at call time, and posts to one handler run in
 * call order.
 */
package app.ui.dispatch;

import android.os.Handler;

import app.executor.ExecutorConfig;
import app.executor.ResultListener;

class MainThreadNotifier {

    private final Handler handler;

    private final ResultListener listener;

    MainThreadNotifier(ExecutorConfig config) {
        this.handler = config.getHandler();
        this.listener = config.getListener();
    }

    void notifyFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }

    void notifyError(final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    void notifyProgress(final double percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(percent);
            }
        });
    }

    void notifyCode(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCode(code);
            }
        });
    }

}
