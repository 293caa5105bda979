/*
 * Abstract key type used to pick data sources; the int constructor ignores its argument.
 */
package app.util;

public abstract class QueryKey {
    public QueryKey(int unused) {
        this();
    }

    public QueryKey() {}
}
