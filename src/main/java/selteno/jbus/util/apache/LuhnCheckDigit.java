package selteno.jbus.util.apache;

import java.io.Serializable;

/**
 * Luhn (modulus 10) check digit, as used on card numbers and IMEIs: from the right, every second
 * digit is doubled (less 9 when above 9) and the total of all digits must end in 0. For example
 * "79927398713" is valid and "79927398710" is not.
 */
public class LuhnCheckDigit implements Serializable {

    /**
     * Shared instance; the check keeps no state.
     */
    public static final LuhnCheckDigit LUHN_CHECK_DIGIT = new LuhnCheckDigit();

    /**
     * False for null, for fewer than two characters (a number and its check digit), for anything
     * but the digits 0-9, and for a code of zeros only, whose total is 0 but which is no real
     * number (an emulator's IMEI "000000000000000", say).
     */
    public boolean isValid(String code) {
        if (code == null || code.length() < 2) {
            return false;
        }
        int total = 0;
        boolean doubled = false;
        for (int i = code.length() - 1; i >= 0; i--) {
            char c = code.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            total += digit;
            doubled = !doubled;
        }
        return total != 0 && total % 10 == 0;
    }
}
