package entity;

import l3.EntityBase;

import app.hash.StringPair;
import app.location3.Profile;
import app.permissions.Trip;
import app.settings.BooleanFlag;
import app.settings.SyncConfig;
import app.util.QueryKey;

import config.CommaConfig;

import notice.Notice;

import schedule.Metrics;
import schedule.Schedule;

/**
 * One row of the deliver table: three columns of its own and ten embedded groups, each stored in
 * the columns that start with the group's prefix (malware, content, map_states, tab, bus_station,
 * features, intercept, queue, bus_station_review, beaches). accuracy is the row id (0 lets the
 * database pick one), activity the row time. A group whose columns are all NULL reads back as null.
 */
public final class Deliver extends EntityBase {
    /** The key that names the deliver table; getOwner returns it. */
    public static final QueryKey metricKey = new Key();

    public final long accuracy;
    public final long activity;
    public final String addressComplement;
    /** malwarebroadcast, malwareshow_progress */
    public final StringPair malware;
    /** contentorigin_stop_id */
    public final BooleanFlag content;
    public final Schedule mapStates;
    public final Trip tab;
    public final Metrics busStation;
    public final CommaConfig features;
    public final sync.SyncConfig intercept;
    public final SyncConfig queue;
    public final Profile busStationReview;
    public final Notice beaches;

    public Deliver(long accuracy, long activity, String addressComplement, StringPair malware, BooleanFlag content,
            Schedule mapStates, Trip tab, Metrics busStation, CommaConfig features, sync.SyncConfig intercept,
            SyncConfig queue, Profile busStationReview, Notice beaches) {
        this.accuracy = accuracy;
        this.activity = activity;
        this.addressComplement = addressComplement;
        this.malware = malware;
        this.content = content;
        this.mapStates = mapStates;
        this.tab = tab;
        this.busStation = busStation;
        this.features = features;
        this.intercept = intercept;
        this.queue = queue;
        this.busStationReview = busStationReview;
        this.beaches = beaches;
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
