package g7;

import l3.EntityBase;

import app.util.QueryKey;

/**
 * One row of the description table. The fields keep the one-letter names the DAO and its adapters
 * use; each comment names the column. activity_key is the row time; (aceite, additional,
 * address_state) is unique.
 */
public final class DescriptionEntity extends EntityBase {
    /** The key that names the description table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    /** accuracy: the row id; 0 lets the database pick one. */
    public final long a;
    /** activity_key: the row time. */
    public final long b;
    /** aceite */
    public final long c;
    /** additional */
    public final double d;
    /** address_state */
    public final double e;
    /** bus_stop_details */
    public final String f;
    /** crew */
    public final Double g;
    /** error */
    public final Float h;
    /** format */
    public final Float i;
    /** header */
    public final Float j;
    /** leg */
    public final Float k;
    /** arrival_prediction_avg */
    public final boolean l;
    /** address_complement */
    public final String m;

    public DescriptionEntity(long a, long b, long c, double d, double e, String f, Double g, Float h, Float i,
            Float j, Float k, boolean l, String m) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }

    @Override
    public long getTimestamp() {
        return this.b;
    }

    @Override
    public QueryKey getOwner() {
        return metricKey;
    }

    public static final class Key extends QueryKey {
    }
}
