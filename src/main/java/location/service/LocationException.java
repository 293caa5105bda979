package location.service;

/**
 * Unchecked wrapper of a failure while deriving the database passphrase (EncryptedDbProvider:
 * a missing stored secret); the cause is the original error.
 */
public final class LocationException extends RuntimeException {
    public LocationException(Throwable cause) {
        super(cause);
    }
}
