package selteno.jbus.util.apache;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Checks a card number, digits only, against one card brand: the brand's prefix and length, then
 * the Luhn check digit.
 */
public class CreditCardValidator implements Serializable {

    /**
     * 16 digits starting with 51 to 55, or with 2221 to 2720.
     */
    public static final CreditCardValidator MASTERCARD_VALIDATOR = new CreditCardValidator(
            "^(5[1-5]\\d{14}|(222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[01]\\d|2720)\\d{12})$");

    /**
     * 13, 16 or 19 digits starting with 4.
     */
    public static final CreditCardValidator VISA_VALIDATOR = new CreditCardValidator(
            "^4(\\d{12}|\\d{15}|\\d{18})$");

    private final Pattern format;

    private CreditCardValidator(String regex) {
        this.format = Pattern.compile(regex);
    }

    /**
     * False for null and for numbers with spaces or other separators; strip those first.
     */
    public boolean isValid(String cardNumber) {
        return cardNumber != null
                && format.matcher(cardNumber).matches()
                && LuhnCheckDigit.LUHN_CHECK_DIGIT.isValid(cardNumber);
    }
}
