/*
 * IllegalStateException subtype that adds nothing beyond its own distinct type.
 */
package app.keys2;

public final class GuardStateException extends IllegalStateException {
}
