/*
 * Memberless IllegalStateException subtype, telling this state error apart by type.
 */
package app.keys2;

public final class FrozenStateException extends IllegalStateException {
}
