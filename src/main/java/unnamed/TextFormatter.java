package unnamed;

/**
 * Text helpers for values shown in forms: emptiness checks and masks such as "###.###.###-##"
 * (CPF) or "(##) #####-####" (mobile number).
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Null, empty and blank texts are empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Puts the characters of value in the '#' places of pattern, copying the other pattern
     * characters. It stops when value runs out, so no trailing pattern characters are added, and
     * characters beyond the pattern's '#' count are dropped. For example "12345678901" with
     * "###.###.###-##" gives "123.456.789-01". A null value gives null, so callers can treat it as
     * missing.
     */
    public static String format(String pattern, String value) {
        if (value == null) {
            return null;
        }
        if (isEmpty(pattern)) {
            return value;
        }
        StringBuilder result = new StringBuilder();
        int index = 0;
        for (char patternChar : pattern.toCharArray()) {
            if (index >= value.length()) {
                break;
            }
            if (patternChar == '#') {
                result.append(value.charAt(index));
                index++;
            } else {
                result.append(patternChar);
            }
        }
        return result.toString().trim();
    }
}
