/*
 * Holds one int constant. As a static final literal, it is inlined into the classes that use it.
 */
package app.resource;

public final class ResourceIds {
    public static final int resourceId = 2131951703;
}
