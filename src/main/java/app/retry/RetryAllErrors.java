package app.retry;

import app.error.ThrowableMatcher;

/**
 * A ThrowableMatcher implementation that matches all errors.
 */
public final class RetryAllErrors implements ThrowableMatcher {

    @Override
    public final boolean matches(Throwable throwable) {
        // Returns true for every argument, null included, without inspecting it.
        return true;
    }

}
