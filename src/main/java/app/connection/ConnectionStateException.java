/*
 * Unchecked IllegalStateException subtype that adds no members of its own.
 */
package app.connection;

public final class ConnectionStateException extends IllegalStateException {
}
