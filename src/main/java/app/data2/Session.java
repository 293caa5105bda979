package app.data2;

import l3.EntityBase;

import app.keys2.Priority;
import app.location3.BatteryLevel;
import app.util.QueryKey;

/**
 * One row of the focus table. The fields keep the names the DAO and its adapters use; each comment
 * names the column. end is the row time; (start, title, url) is unique.
 */
public final class Session extends EntityBase {
    /** The key that names the focus table; getOwner returns it. */
    public static final QueryKey defaults = new Key();

    /** accuracy: the row id; 0 lets the database pick one. */
    public final long id;
    /** attributes */
    public final String title;
    /** address_number */
    public final String url;
    /** archived */
    public final long start;
    /** activity: the row time. */
    public final long end;
    /** address_complement */
    public final String source;
    /** arrival_prediction_avg */
    public final boolean enabled;
    /** battery */
    public final BatteryLevel status;
    /** override, stored as Priority.priority */
    public final Priority extras;

    public Session(long id, String title, String url, long start, long end, String source, boolean enabled,
            BatteryLevel status, Priority extras) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.start = start;
        this.end = end;
        this.source = source;
        this.enabled = enabled;
        this.status = status;
        this.extras = extras;
    }

    @Override
    public long getTimestamp() {
        return this.end;
    }

    @Override
    public QueryKey getOwner() {
        return defaults;
    }

    public static final class Key extends QueryKey {
    }
}
