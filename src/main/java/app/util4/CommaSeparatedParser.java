package app.util4;

import bn.p_2;

import eq.m_2;

import java.util.ArrayList;

import app.settings.CommaConfig;

public abstract class CommaSeparatedParser {

    public static final ArrayList parseNonBlankList(CommaConfig config) {
        Iterable parts = m_2.A0(config.commaSeparatedValues,
                new String[] { "," }, false, 0, 6, null);

        ArrayList<String> trimmed = new ArrayList<>(p_2.v(parts, 10));
        for (String part : (Iterable<String>) parts)
            trimmed.add(m_2.V0(part).toString());

        ArrayList<String> result = new ArrayList<>();
        // Entries keep their original order, and any entry for which m_2.y returns true is
        // dropped. If every entry is dropped, the result is an empty list.
        for (Object obj : trimmed) {
            String item = (String) obj;
            if (!m_2.y(item))
                result.add(item);
        }
        return result;
    }

}
