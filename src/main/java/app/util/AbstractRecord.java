/*
 * Base for records that report a timestamp and their owning QueryKey; the int constructor ignores
 * its argument.
 */
package app.util;

public abstract class AbstractRecord {
    public AbstractRecord(int unused) {
        this();
    }

    public AbstractRecord() {}

    public abstract long getTimestamp();

    public abstract QueryKey getOwner();
}
