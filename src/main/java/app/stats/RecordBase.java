/*
 * Abstract base exposing a time, an address and an activity; the int constructor ignores its
 * argument.
 */
package app.stats;

public abstract class RecordBase {
    public RecordBase(int i) {
        this();
    }

    public RecordBase() {}

    public abstract long getTimeMillis();
    public abstract String getAddress();
    public abstract long getActivity();
}
