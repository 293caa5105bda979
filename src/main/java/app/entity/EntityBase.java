package app.entity;

import app.util.QueryKey;

/**
 * One row of the environment table (the DAO of that table calls its rows EntityBase). accuracy is
 * the row id (0 lets the database pick one), activity the row time; no other column is unique.
 */
public final class EntityBase extends l3.EntityBase {
    /** The key that names the environment table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final long libraries;
    public final long activity;
    public final boolean limits;
    public final String addressComplement;

    public EntityBase(long accuracy, long libraries, long activity, boolean limits, String addressComplement) {
        this.accuracy = accuracy;
        this.libraries = libraries;
        this.activity = activity;
        this.limits = limits;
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
