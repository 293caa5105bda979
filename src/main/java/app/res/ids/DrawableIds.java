/*
 * Holds three fixed integer identifiers as compile-time constants.
 */
package app.res.ids;

public final class DrawableIds {

    public static final int firstId = 2131231108;

    public static final int secondId = 2131231110;

    public static final int thirdId = 2131231112;
    
}
