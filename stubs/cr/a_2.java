/*
 * Stand-in for the BLE library's Data (the library is shipped obfuscated in package cr and not served
 * here): the bytes of one characteristic value, sent or received.
 */
package cr;

import java.util.Arrays;

public class a_2 {

    private final byte[] value;

    public a_2(byte[] value) {
        this.value = value == null ? new byte[0] : value;
    }

    /** getValue: the bytes. */
    public byte[] c() {
        return value;
    }

    /** size: the number of bytes. */
    public int d() {
        return value.length;
    }

    @Override
    public String toString() {
        return Arrays.toString(value);
    }
}
