package app.failure;

import l3.EntityBase;

import app.network.NetworkState;
import app.util.QueryKey;

/**
 * One row of the notifier table. accuracy is the row id (0 lets the database pick one), activity
 * the row time and unique across the table; state is stored in address_city_user_tag.
 */
public final class NotifierEntity extends EntityBase {
    /** The key that names the notifier table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final long br;
    public final long activity;
    public final NetworkState state;
    public final String line;
    public final String curl;
    public final String complement;

    public NotifierEntity(long accuracy, long br, long activity, NetworkState state, String line, String curl,
            String complement) {
        this.accuracy = accuracy;
        this.br = br;
        this.activity = activity;
        this.state = state;
        this.line = line;
        this.curl = curl;
        this.complement = complement;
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
