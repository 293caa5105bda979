/*
 * Unchecked IllegalStateException subtype that adds no members of its own.
 */
package app.session;

public final class SessionStateException extends IllegalStateException {
}
