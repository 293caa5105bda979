package app.sync;

import app.cache.dao.LocationFix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class ItemDeduplicator {
    // Drops fixes that share the same key, then sorts the rest and trims the result to three.
    public static List dedupeAndLimit(List list) {
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            LocationFix locationFix = (LocationFix) obj;
            StringBuilder sb = new StringBuilder();
            sb.append(locationFix.sequence).append('|');
            sb.append(locationFix.latitude).append('|');
            sb.append(locationFix.longitude).append('|');
            sb.append(locationFix.batchSize);
            // HashSet.add returns false for a key already seen, so only the first fix per key is
            // kept, in input order. An empty list gives an empty result.
            if (hashSet.add(sb.toString())) {
                arrayList.add(obj);
            }
        }
        return kotlin.collections.CollectionsKt.take(kotlin.collections.CollectionsKt.sortedWith(arrayList, new ItemComparator()), 3);
    }
}
