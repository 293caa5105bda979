/*
 * IllegalStateException subtype with no members, used only as a distinct type.
 */
package app.keys2;

public final class DetachedStateException extends IllegalStateException {
}
