package modules;

import l3.EntityBase;

import app.location3.BatteryLevel;
import app.util.QueryKey;

/**
 * One row of the option table. accuracy is the row id (0 lets the database pick one), activity
 * the row time; (archived, alias, axis, altitude, outstate, pan_only) is unique.
 */
public final class OptionEntity extends EntityBase {
    /** The key that names the option table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final String addressNumber;
    public final long archived;
    public final String addressComplement;
    public final String alias;
    /** May be null. */
    public final Long altitude;
    /** May be null. */
    public final Integer axis;
    /** May be null. */
    public final Integer informationTag;
    /** May be null. */
    public final String outstate;
    /** May be null. */
    public final String panOnly;
    public final long activity;
    public final boolean arrivalPredictionAvg;
    public final BatteryLevel battery;

    public OptionEntity(long accuracy, String addressNumber, long archived, String addressComplement, String alias,
            Long altitude, Integer axis, Integer informationTag, String outstate, String panOnly, long activity,
            boolean arrivalPredictionAvg, BatteryLevel battery) {
        this.accuracy = accuracy;
        this.addressNumber = addressNumber;
        this.archived = archived;
        this.addressComplement = addressComplement;
        this.alias = alias;
        this.altitude = altitude;
        this.axis = axis;
        this.informationTag = informationTag;
        this.outstate = outstate;
        this.panOnly = panOnly;
        this.activity = activity;
        this.arrivalPredictionAvg = arrivalPredictionAvg;
        this.battery = battery;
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
