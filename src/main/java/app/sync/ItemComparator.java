package app.sync;

import app.cache.dao.LocationFix;

import java.util.Comparator;

// Orders location fixes by descending timestamp.
public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        // Raw Comparator: an element that is not a LocationFix throws ClassCastException.
        return kotlin.comparisons.ComparisonsKt.compareValues(((LocationFix) rhs).timestamp, ((LocationFix) lhs).timestamp);
    }
}
