package app.error;

/**
 * The error a Listener is given in onError: a message and the throwable behind it, either of
 * which may be null.
 */
public final class ErrorInfo {
    public final String message;
    public final Throwable cause;

    public ErrorInfo(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }
}
