package model;

import java.util.List;

import l3.EntityBase;

import app.util.QueryKey;

/**
 * One row of the picture table. accuracy is the row id (0 lets the database pick one), activity
 * the row time and unique across the table. notification is stored as its numbers joined with ","
 * and read back through IntListParser.
 */
public final class PictureEntity extends EntityBase {
    /** The key that names the picture table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final int busStopEnd;
    public final List notification;
    public final long behavior;
    public final long activity;
    public final String addressComplement;

    public PictureEntity(long accuracy, int busStopEnd, List notification, long behavior, long activity,
            String addressComplement) {
        this.accuracy = accuracy;
        this.busStopEnd = busStopEnd;
        this.notification = notification;
        this.behavior = behavior;
        this.activity = activity;
        this.addressComplement = addressComplement;
    }

    @Override
    public long getTimestamp() {
        return this.activity;
    }

    @Override
    public QueryKey getOwner() {
        return metricKey;
    }

    public static final class Key extends QueryKey {
    }
}
