package app.decode;

import l3.EntityBase;

import app.location3.BatteryLevel;
import app.util.QueryKey;

/**
 * One row of the bank_account table. accuracy is the row id (0 lets the database pick one),
 * activity the row time; (archived, retry_abt_approx, address_number) is unique.
 */
public final class BankAccount extends EntityBase {
    /** The key that names the bank_account table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final int retryAbtApprox;
    public final String addressNumber;
    public final long archived;
    public final long activity;
    public final String addressComplement;
    public final boolean arrivalPredictionAvg;
    public final BatteryLevel battery;

    public BankAccount(long accuracy, int retryAbtApprox, String addressNumber, long archived, long activity,
            String addressComplement, boolean arrivalPredictionAvg, BatteryLevel battery) {
        this.accuracy = accuracy;
        this.retryAbtApprox = retryAbtApprox;
        this.addressNumber = addressNumber;
        this.archived = archived;
        this.activity = activity;
        this.addressComplement = addressComplement;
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
