/*
 * Turns encoded strings back into text through a lookup table, and builds such tables from a JSON
 * object. buildDecodeMap keys each entry by the signed UTF-8 byte values of a JSON name, written
 * as decimals. It stores the value's bytes as decimals joined by the separator, with random
 * alphabet characters mixed in. decodeWithMap derives the same key from its input, strips
 * everything but digits, minus signs and the separator, and turns the numbers back into UTF-8
 * bytes. decodeInt and decodeString read their table from the swappable mapProvider, and the
 * alphabet and separator are each computed lazily once.
 */
package app.decode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.ranges.CharRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class StringDecoder {
    /**
     * Read once per decode call, so assigning a new provider changes the table used by later
     * calls.
     */
    public static volatile kotlin.jvm.functions.Function0 mapProvider = DefaultMapProvider.INSTANCE;
    public static final Lazy alphabet = LazyKt.lazy(AlphabetFactory.INSTANCE);
    public static final Lazy separator = LazyKt.lazy(SeparatorFactory.INSTANCE);

    // Function to decode an integer
    public static final int decodeInt(int code) {
        // The number's decimal text is looked up, and the decoded text must itself be an int, or
        // parseInt throws NumberFormatException.
        Map<String, String> currentMap = (Map) mapProvider.invoke();
        return Integer.parseInt(decodeWithMap(String.valueOf(code), currentMap));
    }

    // Function to decode a string
    public static final String decodeString(String code) {
        Map<String, String> currentMap = (Map) mapProvider.invoke();
        return decodeWithMap(code, currentMap);
    }

    public static final String decodeOrDefault(String code, String defaultValue) {
        Object result;
        // Any Throwable from decoding, including the missing-key throw in decodeWithMap, yields
        // defaultValue.
        try {
            Result.Companion companion = Result.Companion;
            result = decodeString(code);
        } catch (Throwable throwable) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(throwable);
        }
        return (String) (!(result instanceof Result.Failure) ? result : defaultValue);
    }

    // General decode function using a map
    public static final String decodeWithMap(String code, Map<String, String> map) {
        // Convert the string to its byte representation
        byte[] bytes = code.getBytes(Charsets.UTF_8);  // String to byte array

        // Map bytes to codepoints
        List<Integer> codepoints = new ArrayList<>(bytes.length);
        // Bytes are signed, so non-ASCII characters give negative numbers; for "AB" the key is
        // 6566, with nothing between the numbers.
        for (byte b : bytes) {
            codepoints.add((int) b);  // Convert byte to int (signed, -128..127)
        }

        // Join the codepoints into a string
        String key = StringsKt.trim((CharSequence) CollectionsKt.joinToString(codepoints, "", "", "", -1, "...", null)).toString();

        // Find the value corresponding to the key
        String value = map.get(key);

        // A missing key skips straight to the throw below.
        if (value != null) {
            StringBuilder validChars = new StringBuilder();

            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                // Keeps only digits, the minus sign for negative bytes, and the separator; the
                // prefix and filler characters added by buildDecodeMap are dropped when they are
                // none of these.
                if (Character.isDigit(c) || c == ((Character) separator.getValue()).charValue() || c == '-') {
                    validChars.append(c);
                }
            }

            String cleanedString = validChars.toString();
            // Split the string by the separator
            Iterable split = StringsKt.split(cleanedString, new char[]{((Character) separator.getValue()).charValue()}, false, 0);

            // Retain only non-empty strings
            List nonEmptySegments = new ArrayList();

            // A filler character equal to the separator produces an empty segment, which is
            // skipped here.
            for (Object segment : split) {
                if (((String) segment).length() > 0) {
                    nonEmptySegments.add(segment);
                }
            }

            // Convert the segments to bytes
            List<Byte> codePoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmptySegments, 10));

            // Iterating over the strings
            for (Object element : nonEmptySegments) {
                String s = (String) element;
                // Numbers written by buildDecodeMap are signed bytes in -128..127; the cast keeps
                // only the low eight bits of anything larger.
                codePoints.add((byte) Integer.parseInt(s));
            }

            byte[] byteArray = CollectionsKt.toByteArray(codePoints);

            String result = StringsKt.decodeToString(byteArray);

            if (result != null) {
                return result;
            }
        }

        // Throws a plain Throwable whose message is the input, without declaring it; only a catch
        // of Throwable, as in decodeOrDefault, stops it.
        throw sneakyThrow(new Throwable(code));
    }

    public static final LinkedHashMap buildDecodeMap(JsonObject content) {
        LinkedHashMap map = new LinkedHashMap();

        // Each JSON member becomes one entry, with its key built exactly as decodeWithMap builds
        // its lookup key so that lookups match.
        for (String name : content.keySet()) {
            byte[] bytes = name.getBytes(Charsets.UTF_8);

            ArrayList intList = new ArrayList(bytes.length);
            for (byte b : bytes) {
                intList.add(Integer.valueOf(b));
            }

            // Joining the codepoints into a string
            String key = StringsKt.trim((CharSequence)
                    CollectionsKt.joinToString(intList, "", "", "", -1, "...", null)).toString();

            String keyString = content.get(name).getAsString();
            byte[] valueBytes = keyString.getBytes(Charsets.UTF_8);

            // The prefix character is drawn from the alphabet without the separator.
            Iterable formsCFormList = CollectionsKt.toList((CharRange) alphabet.getValue());

            // Filtering out the separator
            ArrayList filteredFormsC = new ArrayList();
            Iterator iterator = formsCFormList.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                char charElement = (Character) next;
                if (charElement != ((Character) separator.getValue()).charValue()) {
                    filteredFormsC.add(next);
                }
            }

            // Pick one random non-separator character as the prefix
            List formsCForm = CollectionsKt.listOf(
                    ((Character) CollectionsKt.random(filteredFormsC, kotlin.random.Random.Default)).charValue());

            ArrayList codepointsBelowStrings = new ArrayList(valueBytes.length);
            int index = 0;  // Manual index tracking

            // For value bytes [104, 105], with prefix p and fillers a and b, the stored string is
            // p, 104, separator, a, 105, b in that order.
            for (byte b : valueBytes) {
                // Byte value followed by the separator, except after the last byte
                String element = b + String.valueOf(index != ArraysKt.getLastIndex(valueBytes)
                        ? (Object) Character.valueOf(((Character) separator.getValue()).charValue()) : ""
                );

                codepointsBelowStrings.add(element);
                index++;
            }

            // Initialize a new list to hold the flattened results
            List finalPayload = new ArrayList();

            // Combine each encoded byte with a random alphabet character
            for (Object encoded : codepointsBelowStrings) {
                CollectionsKt.addAll(finalPayload, CollectionsKt.listOf((String) encoded, RangesKt.random((CharRange) alphabet.getValue(), kotlin.random.Random.Default)));
            }

            String combinedString = (String) CollectionsKt.joinToString(
                    CollectionsKt.plus(formsCForm, finalPayload), "", "", "", -1, "...", null
            );

            map.put(key, combinedString);
        }
        // Values differ on every call because of the random characters, but each decodes to the
        // same text.
        return map;
    }

    // Throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable escape without a throws clause; the declared
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
