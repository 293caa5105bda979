package app.error3;

/**
 * Unchecked exception.
 * <p>
 * Extends {@code IllegalStateException}.
 */
public final class IllegalStateFailure extends IllegalStateException { }
