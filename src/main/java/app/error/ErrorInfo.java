package app.error;

/**
 * The error a Listener is given in onError (nothing reports one).
 */
public final class ErrorInfo {
}
