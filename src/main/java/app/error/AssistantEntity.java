package app.error;

import java.util.List;

import l3.EntityBase;

import app.jobs.VersionKey;
import app.location3.BatteryLevel;
import app.util.QueryKey;

/**
 * One row of the assistant table. accuracy is the row id (0 lets the database pick one), activity
 * the row time; (archived, address_number) is unique. adults is stored as the JSON text
 * FriendsJsonMapper writes.
 */
public final class AssistantEntity extends EntityBase {
    /** The key that names the assistant table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final String addressNumber;
    public final long archived;
    public final long activity;
    public final String addressComplement;
    public final boolean arrivalPredictionAvg;
    public final BatteryLevel battery;
    public final List<VersionKey> adults;

    public AssistantEntity(long accuracy, String addressNumber, long archived, long activity, String addressComplement,
            boolean arrivalPredictionAvg, BatteryLevel battery, List<VersionKey> adults) {
        this.accuracy = accuracy;
        this.addressNumber = addressNumber;
        this.archived = archived;
        this.activity = activity;
        this.addressComplement = addressComplement;
        this.arrivalPredictionAvg = arrivalPredictionAvg;
        this.battery = battery;
        this.adults = adults;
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
