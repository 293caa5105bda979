package app.exception;

/**
 * Thrown by an editor for an operation it does not offer (EncryptedEditor.apply: only commit
 * writes). The constructor is the default-arguments form: bit 1 of defaults set means no message.
 */
public final class UnsupportedEditorException extends UnsupportedOperationException {
    public UnsupportedEditorException(String message) {
        super(message);
    }

    public UnsupportedEditorException(String message, int defaults, Object marker) {
        this((defaults & 1) != 0 ? null : message);
    }
}
