package config;

/**
 * The features group of a deliver row: fourteen columns named "features" + the column below. A
 * row whose fourteen columns are all NULL reads back as no group.
 */
public final class CommaConfig {
    /** featuresorigin_stop_id */
    public final boolean enabled;
    /** featuresaddress */
    public final boolean strict;
    /** featuresaddress_street_number_tag */
    public final long capacity;
    /** featuresamount */
    public final boolean optional;
    /** featuresapp */
    public final long start;
    /** featuresbus_schedule */
    public final long end;
    /** featurescalamity */
    public final long step;
    /** featurescampaign_banner_click_ */
    public final int size;
    /** featuresconfirm */
    public final long count;
    /** featuresconnectivity */
    public final int index;
    /** featuresdestination */
    public final float ratio;
    /** featuresend */
    public final long depth;
    /** featuresfavorite */
    public final String label;
    /** featureslocal */
    public final long limit;

    public CommaConfig(boolean enabled, boolean strict, long capacity, boolean optional, long start, long end,
            long step, int size, long count, int index, float ratio, long depth, String label, long limit) {
        this.enabled = enabled;
        this.strict = strict;
        this.capacity = capacity;
        this.optional = optional;
        this.start = start;
        this.end = end;
        this.step = step;
        this.size = size;
        this.count = count;
        this.index = index;
        this.ratio = ratio;
        this.depth = depth;
        this.label = label;
        this.limit = limit;
    }
}
