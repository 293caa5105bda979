package g7;

import l3.EntityBase;

import app.util.QueryKey;

/**
 * One row of the description table. Each field is named after the column its comment names.
 * activity_key is the row time; (aceite, additional, address_state) is unique.
 */
public final class DescriptionEntity extends EntityBase {
    /** The key that names the description table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    /** accuracy: the row id; 0 lets the database pick one. */
    public final long accuracy;
    /** activity_key: the row time. */
    public final long activityKey;
    /** aceite */
    public final long aceite;
    /** additional */
    public final double additional;
    /** address_state */
    public final double addressState;
    /** bus_stop_details */
    public final String busStopDetails;
    /** crew */
    public final Double crew;
    /** error */
    public final Float error;
    /** format */
    public final Float format;
    /** header */
    public final Float header;
    /** leg */
    public final Float leg;
    /** arrival_prediction_avg */
    public final boolean arrivalPredictionAvg;
    /** address_complement */
    public final String addressComplement;

    public DescriptionEntity(long accuracy, long activityKey, long aceite, double additional,
            double addressState, String busStopDetails, Double crew, Float error, Float format,
            Float header, Float leg, boolean arrivalPredictionAvg, String addressComplement) {
        this.accuracy = accuracy;
        this.activityKey = activityKey;
        this.aceite = aceite;
        this.additional = additional;
        this.addressState = addressState;
        this.busStopDetails = busStopDetails;
        this.crew = crew;
        this.error = error;
        this.format = format;
        this.header = header;
        this.leg = leg;
        this.arrivalPredictionAvg = arrivalPredictionAvg;
        this.addressComplement = addressComplement;
    }

    @Override
    public long getTimestamp() {
        return this.activityKey;
    }

    @Override
    public QueryKey getOwner() {
        return metricKey;
    }

    public static final class Key extends QueryKey {
    }
}
