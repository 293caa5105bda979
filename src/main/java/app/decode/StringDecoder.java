package app.decode;

import an.l_2;
import an.m_2;
import an.t_2;
import an.u_2;

import bn.i_2;
import bn.p_2;

import com.google.gson.n_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rn.j_2;

/**
 * Each map entry is keyed by the input's byte values joined into one string; its value lists the
 * wanted byte values among random filler characters.
 */
public abstract class StringDecoder {
    /**
     * volatile so that a replaced map provider is seen by every thread on its next decode.
     */
    public static volatile mn.a_2 mapProvider = DefaultMapProvider.INSTANCE;
    /**
     * Decoding keeps digits, '-' and the separator, so alphabet characters other than the
     * separator must be neither digits nor '-'.
     */
    public static final l_2 alphabet = m_2.b(AlphabetFactory.INSTANCE);
    public static final l_2 separator = m_2.b(SeparatorFactory.INSTANCE);

    // Function to decode an integer
    public static final int decodeInt(int code) {
        Map<String, String> currentMap = (Map) mapProvider.invoke();
        // Throws NumberFormatException when the decoded text is not a decimal integer.
        return Integer.parseInt(decodeWithMap(String.valueOf(code), currentMap));
    }

    // Function to decode a string
    public static final String decodeString(String code) {
        Map<String, String> currentMap = (Map) mapProvider.invoke();
        return decodeWithMap(code, currentMap);
    }

    /**
     * Returns defaultValue whenever decoding throws, such as for a code with no map entry.
     */
    public static final String decodeOrDefault(String code, String defaultValue) {
        Object result;
        try {
            t_2.a_2 companion = t_2.b;
            result = t_2.b(decodeString(code));
        } catch (Throwable throwable) {
            t_2.a_2 companion = t_2.b;
            result = t_2.b(u_2.a(throwable));
        }
        return (String) (!t_2.g(result) ? result : defaultValue);
    }

    // General decode function using a map
    public static final String decodeWithMap(String code, Map<String, String> map) {
        // Convert the string to its byte representation
        byte[] bytes = code.getBytes(eq.d_2.b);  // String to byte array

        // Map bytes to codepoints
        List<Integer> codepoints = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            // Bytes above 127 come out negative, so keys and stored values may contain '-' signs.
            codepoints.add((int) b);  // Convert byte to int (signed, -128..127)
        }

        // Join the codepoints into a string
        String key = eq.m_2.Z0(p_2.j0(codepoints, "", null, null, 0, null, null, 62, null)).toString();

        // Find the value corresponding to the key
        String value = map.get(key);

        // A missing key falls through to the throw at the end, with the input code as the message.
        if (value != null) {
            StringBuilder validChars = new StringBuilder();

            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (Character.isDigit(c) || c == ((Character) separator.getValue()).charValue() || c == '-') {
                    validChars.append(c);
                }
            }

            String cleanedString = validChars.toString();
            // Split the string by the separator
            Iterable split = eq.m_2.z0(cleanedString, new char[]{((Character) separator.getValue()).charValue()}, false, 0, 6, null);

            // Retain only non-empty strings
            List nonEmptySegments = new ArrayList();

            // Empty segments from doubled, leading or trailing separators are dropped before
            // parsing.
            for (Object segment : split) {
                if (((String) segment).length() > 0) {
                    nonEmptySegments.add(segment);
                }
            }

            // Convert the segments to bytes
            List<Byte> codePoints = new ArrayList<>(p_2.v(nonEmptySegments, 10));

            // Iterating over the strings
            for (Object element : nonEmptySegments) {
                String s = (String) element;
                // The byte cast wraps out-of-range values, so 200 becomes -56.
                codePoints.add((byte) Integer.parseInt(s));
            }

            byte[] byteArray = p_2.J0(codePoints);

            String result = eq.m_2.r(byteArray);

            if (result != null) {
                return result;
            }
        }

        // Rethrows a plain checked Throwable without a throws clause; callers that catch only
        // Exception will not catch it.
        throw sneakyThrow(new Throwable(code));
    }

    /**
     * Builds entries that decodeWithMap can read back; the random fillers make the output differ
     * between calls for the same content.
     */
    public static final LinkedHashMap buildDecodeMap(n_2 content) {
        LinkedHashMap map = new LinkedHashMap();

        for (String name : content.E()) {
            byte[] bytes = name.getBytes(eq.d_2.b);

            ArrayList intList = new ArrayList(bytes.length);
            for (byte b : bytes) {
                intList.add(Integer.valueOf(b));
            }

            // Joining the codepoints into a string
            String key = eq.m_2.Z0(
                    p_2.j0(intList, "", null, null, 0, null, null, 62, null)).toString();

            String keyString = content.B(name).q();
            byte[] valueBytes = keyString.getBytes(eq.d_2.b);

            Iterable formsCFormList = p_2.N0((rn.c_2) alphabet.getValue());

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
            List formsCForm = p_2.e(
                    ((Character) p_2.x0(filteredFormsC, pn.c_2.a)).charValue());

            ArrayList codepointsBelowStrings = new ArrayList(valueBytes.length);
            int index = 0;  // Manual index tracking

            for (byte b : valueBytes) {
                // Byte value followed by the separator, except after the last byte
                String element = b + String.valueOf(index != i_2.C(valueBytes)
                        ? (Object) Character.valueOf(((Character) separator.getValue()).charValue()) : ""
                );

                codepointsBelowStrings.add(element);
                index++;
            }

            // Initialize a new list to hold the flattened results
            List finalPayload = new ArrayList();

            // Combine each encoded byte with a random alphabet character
            for (Object encoded : codepointsBelowStrings) {
                p_2.A(finalPayload, p_2.n((String) encoded, j_2.i((rn.c_2) alphabet.getValue(), pn.c_2.a)));
            }

            String combinedString = (String) p_2.j0(
                    p_2.v0(formsCForm, finalPayload), "", null, null, 0, null, null, 62, null
            );

            map.put(key, combinedString);
        }
        return map;
    }

    // Throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
