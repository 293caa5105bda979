package app.collection;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The two collection helpers EncryptedEditor uses.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a Collection, else defaultSize: a capacity hint. */
    public static int sizeOrDefault(Iterable<?> values, int defaultSize) {
        return values instanceof Collection ? ((Collection<?>) values).size() : defaultSize;
    }

    /** The values in their order, each once. */
    public static <T> Set<T> toSet(Iterable<T> values) {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (T value : values) {
            set.add(value);
        }
        return set;
    }
}
