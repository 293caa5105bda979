/*
 * Turns comma-separated text into a list of integers and drops any part that doesn't parse.
 */
package app.util;

import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class IntListParser {
    public static ArrayList parseIntList(String text) {
        Object[] parts = StringsKt.split(text, new char[]{','}, false, 0).toArray(new String[0]);
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (Object part : parts) {
            String trimmed = StringsKt.trim((String) part).toString();
            // For example, " 1, x,3 " gives [1, 3]; empty text gives an empty list, and values
            // outside the int range are dropped.
            Integer value = StringsKt.toIntOrNull(trimmed);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }
}
