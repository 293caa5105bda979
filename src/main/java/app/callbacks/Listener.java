package app.callbacks;

import app.error.ErrorInfo;

/**
 * Told once whether an operation went through (onSuccess) or failed (onError with the error).
 */
public interface Listener {
    void onSuccess();

    void onError(ErrorInfo error);
}
