/*
 * isEnabled always returns false; it reads no state or configuration.
 */
package app.flags;

public abstract class FeatureFlags {
    public static final boolean isEnabled() {
        boolean enabled = false;
        return enabled;
    }

}
