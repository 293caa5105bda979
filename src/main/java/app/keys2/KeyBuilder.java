/*
 * Builds a key by concatenating fourteen KeyStrings constants in a fixed order, with keyJ, keyT,
 * keyG and keyF each used twice; changing the order changes the key.
 */
package app.keys2;

import app.keys3.KeyStrings;

public abstract class KeyBuilder {

    public static final String buildKey() {
        KeyStrings keyStrings = KeyStrings.INSTANCE;
        String head = KeyStrings.keyJ;
        return head + KeyStrings.keyC + KeyStrings.keyT + KeyStrings.keyJ + KeyStrings.keyG + KeyStrings.keyF + KeyStrings.keyY + KeyStrings.keyN + KeyStrings.keyK + KeyStrings.keyF + KeyStrings.keyT + KeyStrings.keyG + KeyStrings.keyO + KeyStrings.keyU;
    }
}
