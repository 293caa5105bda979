package app.legacy;

import l3.EntityBase;

import app.util.QueryKey;

/**
 * One row of the bus_route table. accuracy is the row id (0 lets the database pick one), activity
 * the row time; (activity, line, accept, brands, callback, itinerary) is unique.
 */
public final class BusRoute extends EntityBase {
    /** The key that names the bus_route table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final String host;
    public final String build;
    public final String initialize;
    public final String id;
    public final String accept;
    public final String brands;
    public final String line;
    public final int callback;
    public final String favoriteIconOff;
    public final boolean fociPoint;
    public final boolean foreground;
    public final long activity;
    public final String addressComplement;
    public final String itinerary;

    public BusRoute(long accuracy, String host, String build, String initialize, String id, String accept,
            String brands, String line, int callback, String favoriteIconOff, boolean fociPoint, boolean foreground,
            long activity, String addressComplement, String itinerary) {
        this.accuracy = accuracy;
        this.host = host;
        this.build = build;
        this.initialize = initialize;
        this.id = id;
        this.accept = accept;
        this.brands = brands;
        this.line = line;
        this.callback = callback;
        this.favoriteIconOff = favoriteIconOff;
        this.fociPoint = fociPoint;
        this.foreground = foreground;
        this.activity = activity;
        this.addressComplement = addressComplement;
        this.itinerary = itinerary;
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
