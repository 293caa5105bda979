/*
 * Creates an ExecutorService from ThreadFactories.newThreadPool, passing 2 and three singleton
 * callback objects.
 */
package app.net;

import app.tasks.ThreadFactories;

import java.util.concurrent.ExecutorService;

public abstract class ExecutorFactory {
    public static ExecutorService createExecutor() {
        return ThreadFactories.newThreadPool(2, NullPointerChecker.INSTANCE, UncaughtHandlerGetter.INSTANCE, CompletionIgnorer.INSTANCE);
    }
}
