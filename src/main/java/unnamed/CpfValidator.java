package unnamed;

/**
 * Checks a Brazilian CPF number: 11 digits (dots and dash allowed, as the masked fields give them),
 * not all the same digit, and both check digits right (modulo 11). Null or empty is invalid.
 */
public final class CpfValidator {

    private CpfValidator() {
    }

    public static boolean isValid(String cpf) {
        if (cpf == null) {
            return false;
        }
        String digits = cpf.replaceAll("[.\\-\\s]", "");
        if (!digits.matches("\\d{11}")) {
            return false;
        }
        boolean allSame = true;
        for (int i = 1; i < 11; i++) {
            if (digits.charAt(i) != digits.charAt(0)) {
                allSame = false;
                break;
            }
        }
        if (allSame) {
            return false;
        }
        return checkDigit(digits, 9) == digits.charAt(9) - '0'
                && checkDigit(digits, 10) == digits.charAt(10) - '0';
    }

    /**
     * The check digit over the first {@code length} digits, weights length+1 down to 2.
     */
    private static int checkDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        int rest = sum % 11;
        return rest < 2 ? 0 : 11 - rest;
    }
}
