package app.sync3;

import l3.EntityBase;

import app.keys2.Priority;
import app.location3.BatteryLevel;
import app.util.QueryKey;

/**
 * One row of the pinning table. The fields keep the names the DAO and its adapters use; each
 * comment names the column. lastUsed is the row time; (archived, address_number,
 * network_not_connected) is unique.
 */
public final class PinnedEntry extends EntityBase {
    /** The key that names the pinning table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    /** accuracy: the row id; 0 lets the database pick one. */
    public final long timestamp;
    /** address_number */
    public final String pinName;
    /** archived */
    public final long expiresAt;
    /** network_not_connected, stored as Priority.priority */
    public final Priority location;
    /** activity: the row time. */
    public final long lastUsed;
    /** address_complement */
    public final String tag;
    /** arrival_prediction_avg */
    public final boolean isActive;
    /** battery */
    public final BatteryLevel payload;

    public PinnedEntry(long timestamp, String pinName, long expiresAt, Priority location, long lastUsed, String tag,
            boolean isActive, BatteryLevel payload) {
        this.timestamp = timestamp;
        this.pinName = pinName;
        this.expiresAt = expiresAt;
        this.location = location;
        this.lastUsed = lastUsed;
        this.tag = tag;
        this.isActive = isActive;
        this.payload = payload;
    }

    @Override
    public long getTimestamp() {
        return this.lastUsed;
    }

    @Override
    public QueryKey getOwner() {
        return metricKey;
    }

    public static final class Key extends QueryKey {
    }
}
