/*
 * Holds three fixed integer identifiers as compile-time constants.
 */
package app.res.ids;

public final class AttributeIds {

    public static final int firstId = 2130968667;

    public static final int secondId = 2130969273;

    public static final int thirdId = 2130969531;
    
}
