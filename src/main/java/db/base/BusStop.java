package db.base;

import l3.EntityBase;

import app.location3.BatteryLevel;
import app.util.QueryKey;

/**
 * One row of the bus_stop table. accuracy is the row id (0 lets the database pick one), activity
 * the row time; (archived, address_number, address_data, ads_channel, request) is unique.
 */
public final class BusStop extends EntityBase {
    /** The key that names the bus_stop table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final String addressNumber;
    public final long archived;
    public final String addressComplement;
    public final String addressData;
    public final String adsChannel;
    public final long activity;
    public final boolean arrivalPredictionAvg;
    public final BatteryLevel battery;
    /** May be null. */
    public final String request;

    public BusStop(long accuracy, String addressNumber, long archived, String addressComplement, String addressData,
            String adsChannel, long activity, boolean arrivalPredictionAvg, BatteryLevel battery, String request) {
        this.accuracy = accuracy;
        this.addressNumber = addressNumber;
        this.archived = archived;
        this.addressComplement = addressComplement;
        this.addressData = addressData;
        this.adsChannel = adsChannel;
        this.activity = activity;
        this.arrivalPredictionAvg = arrivalPredictionAvg;
        this.battery = battery;
        this.request = request;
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
