package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fixed pools whose threads sort out what a task throws: a throwable the filter accepts is
 * handed to onSuppressed and the thread goes on; any other goes to the handler that
 * handlerOf gives for the thread (ExecutorFactory, ClientFactory).
 */
public abstract class ThreadFactories {

    public static ExecutorService newThreadPool(int threads,
            final Function1<? super Throwable, Boolean> filter,
            final Function1<? super Thread, ? extends Thread.UncaughtExceptionHandler> handlerOf,
            final Function1<? super Throwable, Unit> onSuppressed) {
        return Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                final Thread[] self = new Thread[1];
                self[0] = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        } catch (Throwable throwable) {
                            if (Boolean.TRUE.equals(filter.invoke(throwable))) {
                                onSuppressed.invoke(throwable);
                                return;
                            }
                            Thread.UncaughtExceptionHandler handler = handlerOf.invoke(self[0]);
                            if (handler != null) {
                                handler.uncaughtException(self[0], throwable);
                            }
                        }
                    }
                });
                self[0].setDaemon(true);
                return self[0];
            }
        });
    }
}
