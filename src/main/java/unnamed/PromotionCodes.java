package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Small checks on promotion codes and other texts typed or received by the recharge screens.
 * The promotion codes known to the app are the ones its PromotionCodeStore holds; the store
 * keeps this registry up to date.
 */
public class PromotionCodes {

    private static final Set<String> knownCodes = Collections.synchronizedSet(new HashSet<String>());

    private PromotionCodes() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True when the code is already stored as some user's promotion code.
     */
    public static boolean exists(String code) {
        return !isEmpty(code) && knownCodes.contains(code);
    }

    static void register(String code) {
        if (!isEmpty(code)) {
            knownCodes.add(code);
        }
    }

    static void forget(String code) {
        if (code != null) {
            knownCodes.remove(code);
        }
    }
}
