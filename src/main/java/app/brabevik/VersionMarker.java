/*
 * Base for marker singletons that carry an integer level; the two-argument constructor ignores its
 * second value.
 */
package app.brabevik;

public abstract class VersionMarker {
    public final int level;

    public VersionMarker(int level) {
        this.level = level;
    }

    public VersionMarker(int level, int ignored) {
        this(level);
    }
}
