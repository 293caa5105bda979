/*
 * Priority fixed at 1, with a shared static instance.
 */
package app.keys2;

public final class OnePriority extends Priority {
    public static final OnePriority instance = new OnePriority();

    public OnePriority() {
        super(1);
    }
}
