package app.util;

import eq.m_2;

import java.util.ArrayList;

public final class IntListParser {
    public static ArrayList parseIntList(String text) {
        Object[] parts = m_2.z0(text, new char[]{','}, false, 0, 6, null).toArray(new String[0]);
        ArrayList<Integer> values = new ArrayList<Integer>();
        for (Object part : parts) {
            String trimmed = m_2.V0((String) part).toString();
            Integer value = m_2.l(trimmed);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }
}
