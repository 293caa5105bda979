package app.error;

/**
 * Decides whether an error matches a policy; the policy registered with the error reporter
 * (RetryAllErrors, RouteMatcher, FatalErrorPolicy, ScheduleMatcher) is one of these.
 */
public interface ThrowableMatcher {

    boolean matches(Throwable throwable);
}
