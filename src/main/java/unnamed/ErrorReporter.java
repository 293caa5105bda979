package unnamed;

/**
 * Reports a failure of a home-screen or preference load (region list, stops, user check) to the
 * app's error log. app.config2.ErrorReporter, of the other version, posts device data under
 * another API (reportError(throwable, module, level)) and is not this class.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
