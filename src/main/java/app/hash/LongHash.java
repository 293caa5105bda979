package app.hash;

/**
 * The step the value classes use to fold a long into a running hash code.
 */
public final class LongHash {
    private LongHash() {
    }

    /**
     * Adds the value's hash to result, then multiplies by multiplier: with result r and multiplier
     * 31 this gives (r + Long.hashCode(value)) * 31.
     */
    public static int hashLong(long value, int result, int multiplier) {
        return (result + Long.hashCode(value)) * multiplier;
    }
}
