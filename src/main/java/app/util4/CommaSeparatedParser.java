package app.util4;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import java.util.ArrayList;

import app.settings.CommaConfig;

public abstract class CommaSeparatedParser {

    public static final ArrayList parseNonBlankList(CommaConfig config) {
        Iterable parts = StringsKt.split(config.commaSeparatedValues,
                new String[] { "," }, false, 0);

        ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts)
            trimmed.add(StringsKt.trim(part).toString());

        ArrayList<String> result = new ArrayList<>();
        // Entries keep their original order, and any entry for which StringsKt.isBlank returns true is
        // dropped. If every entry is dropped, the result is an empty list.
        for (String item : trimmed) {
            if (!StringsKt.isBlank(item))
                result.add(item);
        }
        return result;
    }

}
