package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list helpers CellInfoProvider uses.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The shared empty list; it cannot be changed. */
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /** A copy of the list, so later changes to the source do not show in it. */
    public static <T> List<T> toList(List<T> list) {
        return new ArrayList<>(list);
    }
}
