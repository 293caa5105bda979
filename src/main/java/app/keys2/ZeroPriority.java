/*
 * Priority fixed at 0, with a shared static instance.
 */
package app.keys2;

public final class ZeroPriority extends Priority {
    public static final ZeroPriority instance = new ZeroPriority();

    public ZeroPriority() {
        super(0);
    }
}
