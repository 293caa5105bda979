/*
 * IllegalStateException subtype adding no fields, messages or constructors of its own.
 */
package app.keys2;

public final class ClosedStateException extends IllegalStateException {
}
