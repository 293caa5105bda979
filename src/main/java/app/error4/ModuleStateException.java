/*
 * An IllegalStateException subtype with no added state, catchable on its own.
 */
package app.error4;

public final class ModuleStateException extends IllegalStateException {
}
