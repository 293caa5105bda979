/*
 * Base type carrying a fixed integer priority that each subclass passes to the constructor.
 */
package app.keys2;

public abstract class Priority {
    public final int priority;

    public Priority(int priority) {
        this.priority = priority;
    }
}
