/*
 * Holds one fixed integer identifier as a compile-time constant.
 */
package app.res.attrs;

public final class IntegerIds {

    public static final int firstId = 2130969602;

}
