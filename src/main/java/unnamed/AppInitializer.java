package unnamed;

import android.content.Context;

/**
 * Installs the app-wide error log: the Application passes the logger and its settings; a
 * component that may start without them (a service) calls init(Context) and gets the defaults
 * unless a logger is already installed. With crash capture on, an uncaught exception is written to
 * the log and then handed to the handler that was there before, so the process still ends as
 * usual; that handler is set once per process.
 */
public final class AppInitializer {

    private static boolean crashHandlerSet;

    private AppInitializer() {
    }

    public static synchronized void init(Context context, ErrorLogger errorLogger, ErrorLogConfig config) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        errorLogger.install(appContext, config);
        if (config.isCaptureCrashes() && !crashHandlerSet) {
            crashHandlerSet = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    ErrorLogger.logCrash(thread, throwable);
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                }
            });
        }
    }

    public static synchronized void init(Context context) {
        if (ErrorLogger.getInstalled() == null) {
            init(context, new ErrorLogger(), new ErrorLogConfig());
        }
    }
}
