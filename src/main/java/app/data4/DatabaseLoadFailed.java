package app.data4;

/**
 * The outcome EncryptedDbProvider completes the service's completion with when the database
 * could not be opened; the error itself is thrown to the caller.
 */
public final class DatabaseLoadFailed {
    public static final DatabaseLoadFailed INSTANCE = new DatabaseLoadFailed();

    private DatabaseLoadFailed() {
    }
}
