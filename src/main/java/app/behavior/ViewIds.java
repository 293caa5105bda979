package app.behavior;

/**
 * These are compile-time constants, so other classes inline them and need recompiling after any
 * change.
 */
public final class ViewIds {

    public static final int firstId = 2131558433;

    public static final int secondId = 2131558612;

    public static final int thirdId = 2131558613;

}
