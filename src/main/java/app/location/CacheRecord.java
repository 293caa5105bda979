package app.location;

import l3.EntityBase;

import app.util.QueryKey;

/**
 * One row of the formats table. The fields keep the names the DAO and its adapters use; each
 * comment names the column. activity is the row time; (condition, docs, options, bad, bank,
 * brand) is unique.
 */
public final class CacheRecord extends EntityBase {
    /** The key that names the formats table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    /** accuracy: the row id; 0 lets the database pick one. */
    public final long long01;
    /** activity: the row time. */
    public final long long02;
    /** bad */
    public final String str01;
    /** bank */
    public final String str02;
    /** brand */
    public final Integer int01;
    /** condition */
    public final String str03;
    /** new */
    public final Long long04;
    /** options */
    public final long long03;
    /** docs */
    public final long long05;
    /** linenumber */
    public final boolean status;
    /** polygons */
    public final String str04;
    /** arrival_prediction_avg */
    public final boolean status2;
    /** address_complement */
    public final String str05;

    public CacheRecord(long long01, long long02, String str01, String str02, Integer int01, String str03,
            Long long04, long long03, long long05, boolean status, String str04, boolean status2, String str05) {
        this.long01 = long01;
        this.long02 = long02;
        this.str01 = str01;
        this.str02 = str02;
        this.int01 = int01;
        this.str03 = str03;
        this.long04 = long04;
        this.long03 = long03;
        this.long05 = long05;
        this.status = status;
        this.str04 = str04;
        this.status2 = status2;
        this.str05 = str05;
    }

    @Override
    public long getTimestamp() {
        return this.long02;
    }

    @Override
    public QueryKey getOwner() {
        return metricKey;
    }

    public static final class Key extends QueryKey {
    }
}
