package app.userdb;

import l3.EntityBase;

import app.location3.BatteryLevel;
import app.util.QueryKey;

/**
 * One row of the user table. accuracy is the row id (0 lets the database pick one), activity the
 * row time; (archived, address_number, create, favorites_shortcut_click) is unique.
 */
public final class User extends EntityBase {
    /** The key that names the user table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final String addressNumber;
    public final long archived;
    /** May be null. */
    public final String favoritesShortcutClick;
    /** Column `create`; may be null. */
    public final String create;
    public final long activity;
    public final String addressComplement;
    public final boolean arrivalPredictionAvg;
    public final BatteryLevel battery;

    public User(long accuracy, String addressNumber, long archived, String favoritesShortcutClick, String create,
            long activity, String addressComplement, boolean arrivalPredictionAvg, BatteryLevel battery) {
        this.accuracy = accuracy;
        this.addressNumber = addressNumber;
        this.archived = archived;
        this.favoritesShortcutClick = favoritesShortcutClick;
        this.create = create;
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
