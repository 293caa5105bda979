/*
 * Priority fixed at 2, with a shared static instance.
 */
package app.keys2;

public final class TwoPriority extends Priority {
    public static final TwoPriority instance = new TwoPriority();

    public TwoPriority() {
        super(2);
    }
}
