package schedule;

/**
 * The bus_station group of a deliver row: 23 columns named "bus_station" + the column below. A
 * row whose 23 columns are all NULL reads back as no group.
 */
public final class Metrics {
    /** bus_stationorigin_stop_id */
    public final boolean enabled;
    /** bus_stationfirst_name */
    public final long timeoutMillis;
    /** bus_stationaddress_street_name_tag */
    public final boolean active;
    /** bus_stationaddress_district */
    public final long cacheMillis;
    /** bus_stationandroid */
    public final long maxItems;
    /** bus_stationbody */
    public final long priority;
    /** bus_stationcancel_trip */
    public final float ratio;
    /** bus_stationcity_boundary */
    public final int sizeBytes;
    /** bus_stationelectron */
    public final long offset;
    /** bus_stationevent */
    public final long level;
    /** bus_stationfrequency; may be null */
    public final Integer limit;
    /** bus_stationgallery; may be null */
    public final Long deadlineMillis;
    /** bus_stationlive */
    public final long version;
    /** bus_stationmanager */
    public final float weight;
    /** bus_stationmnemonic */
    public final long slots;
    /** bus_stationnext_prediction_age */
    public final float scale;
    /** bus_stationopen */
    public final long code;
    /** bus_stationproductivity_br */
    public final int rank;
    /** bus_stationsim */
    public final boolean verbose;
    /** bus_stationmultiple */
    public final long hits;
    /** bus_stationplacement */
    public final long misses;
    /** bus_stationsubscription */
    public final int total;
    /** bus_stationtext_status_predict */
    public final long errors;

    public Metrics(boolean enabled, long timeoutMillis, boolean active, long cacheMillis, long maxItems,
            long priority, float ratio, int sizeBytes, long offset, long level, Integer limit,
            Long deadlineMillis, long version, float weight, long slots, float scale, long code, int rank,
            boolean verbose, long hits, long misses, int total, long errors) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.active = active;
        this.cacheMillis = cacheMillis;
        this.maxItems = maxItems;
        this.priority = priority;
        this.ratio = ratio;
        this.sizeBytes = sizeBytes;
        this.offset = offset;
        this.level = level;
        this.limit = limit;
        this.deadlineMillis = deadlineMillis;
        this.version = version;
        this.weight = weight;
        this.slots = slots;
        this.scale = scale;
        this.code = code;
        this.rank = rank;
        this.verbose = verbose;
        this.hits = hits;
        this.misses = misses;
        this.total = total;
        this.errors = errors;
    }
}
