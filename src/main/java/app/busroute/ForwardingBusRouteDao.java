/*
 * Wraps another LookupDaoBase and forwards each overridden call to it with the same arguments,
 * returning its result unchanged. The overrides are final, so a subclass cannot redirect them.
 * getByKey is not overridden, so it runs the base class's own version on this wrapper instead of
 * reaching the delegate.
 */
package app.busroute;

import app.database.lookup.LookupDaoBase;
import l3.EntityBase;
import app.util.AbstractRecord;

import java.util.ArrayList;
import java.util.List;

public class ForwardingBusRouteDao extends LookupDaoBase {
    /**
     * Target of every forwarded call; it is fixed at construction and never replaced.
     */
    public final LookupDaoBase delegate;

    /**
     * No null check is made, so a null delegate surfaces as a NullPointerException on the first
     * forwarded call rather than here.
     */
    public ForwardingBusRouteDao(LookupDaoBase delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AbstractRecord getById(long key) {
        return this.delegate.getById(key);
    }

    @Override
    public final int deleteById(long key) {
        return this.delegate.deleteById(key);
    }

    @Override
    public final List getWithLimit(int i) {
        return this.delegate.getWithLimit(i);
    }

    @Override
    public final long insert(AbstractRecord record) {
        return this.delegate.insert(record);
    }

    @Override
    public final int deleteBefore(long time) {
        return this.delegate.deleteBefore(time);
    }

    @Override
    public final List insertAll(List list) {
        return this.delegate.insertAll(list);
    }

    @Override
    public final AbstractRecord getClosestForKey(String key, long time) {
        // Passes key and time through untouched; what they select is decided by the delegate.
        return this.delegate.getClosestForKey(key, time);
    }

    @Override
    public final int deleteByIds(List list) {
        return this.delegate.deleteByIds(list);
    }

    @Override
    public final List loadWithLimit(int i) {
        return this.delegate.loadWithLimit(i);
    }

    @Override
    public final long insertOrReplace(AbstractRecord record) {
        return this.delegate.insertOrReplace(record);
    }

    @Override
    public final int update(EntityBase entity) {
        return this.delegate.update(entity);
    }

    @Override
    public final AbstractRecord getClosestTo(long time) {
        return this.delegate.getClosestTo(time);
    }

    @Override
    public final List loadForKey(int i, String key) {
        return this.delegate.loadForKey(i, key);
    }

    @Override
    public final int deleteAll(ArrayList arrayList) {
        return this.delegate.deleteAll(arrayList);
    }
}
