package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the tasks given to it one after another, in the order given, on one background thread of
 * its own (a daemon, so a queue never keeps the process alive). A task that throws does not stop
 * the ones after it.
 */
public final class TaskQueue {

    public final ExecutorService executor;

    public TaskQueue() {
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "TaskQueue");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public final void post(final Runnable task) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable ignored) {
                    // the queue goes on with the next task
                }
            }
        });
    }
}
