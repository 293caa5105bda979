/*
 * Holds a long time value and an untyped item list, both fixed at construction; Companion is one
 * shared static instance.
 */
package app.route;

import java.util.List;

public final class KeyedList {
    public static final KeyedListCompanion Companion = new KeyedListCompanion();
    public final long timeMillis;
    public final List items;

    public KeyedList(long timeMillis, List items) {
        this.timeMillis = timeMillis;
        this.items = items;
    }
}
