package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Birth dates typed as "dd/MM/yyyy" (the forms use the mask "##/##/####"): validation and the
 * conversions to the stored forms. The user profile stores "yyyy-MM-dd"; the payment forms store
 * the digits only ("ddMMyyyy").
 *
 * The payment forms read the birth date from their field named cardNumberField, which is why
 * their helpers carry "card number" in the name.
 */
public final class BirthdateUtil {

    private static final String DISPLAY_PATTERN = "dd/MM/yyyy";
    private static final String ISO_PATTERN = "yyyy-MM-dd";
    private static final int MIN_YEAR = 1900;

    private BirthdateUtil() {
    }

    /**
     * A real calendar date in dd/MM/yyyy, not after today and not before 1900. "31/02/1990",
     * "1/2/1990" and a date in the future are invalid.
     */
    public static boolean isValid(String displayDate) {
        Date date = parseDisplay(displayDate);
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) >= MIN_YEAR && !date.after(new Date());
    }

    /**
     * "07/05/1990" gives "1990-05-07"; an invalid date gives null.
     */
    public static String toIsoDate(String displayDate) {
        if (!isValid(displayDate)) {
            return null;
        }
        return format(parseDisplay(displayDate), ISO_PATTERN);
    }

    /**
     * "1990-05-07" gives "07/05/1990". Only the first ten characters are read, so a timestamp
     * such as "1990-05-07T00:00:00" works too. Any other shape gives null.
     */
    public static String toDisplayDate(String isoDate) {
        if (isoDate == null || isoDate.length() < ISO_PATTERN.length()) {
            return null;
        }
        Date date = parse(isoDate.substring(0, ISO_PATTERN.length()), ISO_PATTERN);
        return date == null ? null : format(date, DISPLAY_PATTERN);
    }

    /**
     * The payment forms' birth date check; the same rule as isValid. The text may come with or
     * without the mask.
     */
    public static boolean isValidCardNumber(String text) {
        return isValid(applyMask(cleanCardNumber(text)));
    }

    /**
     * The digits of the text: "07/05/1990" gives "07051990". Null gives "".
     */
    public static String cleanCardNumber(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * The mask "##/##/####" over the digits of the text: "07051990" gives "07/05/1990". Fewer
     * digits give a partial mask ("0705" gives "07/05"); null gives "".
     */
    public static String applyMask(String text) {
        String formatted = TextFormatter.format("##/##/####", cleanCardNumber(text));
        return formatted == null ? "" : formatted;
    }

    private static Date parseDisplay(String displayDate) {
        if (displayDate == null || displayDate.trim().length() != DISPLAY_PATTERN.length()) {
            return null;
        }
        return parse(displayDate.trim(), DISPLAY_PATTERN);
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
