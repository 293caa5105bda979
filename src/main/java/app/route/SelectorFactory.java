/*
 * Maps index 0, 1 or 2 to the matching singleton Priority; any other index throws
 * IndexOutOfBoundsException from the list lookup.
 */
package app.route;

import kotlin.collections.CollectionsKt;

import app.keys2.OnePriority;
import app.keys2.Priority;
import app.keys2.TwoPriority;
import app.keys2.ZeroPriority;

public final class SelectorFactory {
    public static Priority select(int index) {
        return CollectionsKt.listOf(new Priority[]{ZeroPriority.instance, OnePriority.instance, TwoPriority.instance}).get(index);
    }
}
