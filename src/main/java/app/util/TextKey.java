/*
 * Holds a key made by joining category and name with no separator, so "ab" and "c" give "abc".
 */
package app.util;

public final class TextKey {
    public final String key;

    public TextKey(String keyCategory, String keyName) {
        this.key = keyCategory + keyName;
    }
}
