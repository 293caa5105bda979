/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.data4;

public final class ResourceIds {
    public static final int themeResId = 2131886083;
}
