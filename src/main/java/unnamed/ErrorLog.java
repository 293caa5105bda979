package unnamed;

/**
 * Error entry point of the REST helpers (RestUtils logs the exception and its root cause). Writes
 * to the same error log as ErrorLogger.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void log(Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
