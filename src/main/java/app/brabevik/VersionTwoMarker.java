/*
 * Singleton VersionMarker with level 2; the second constructor argument is ignored.
 */
package app.brabevik;

public final class VersionTwoMarker extends VersionMarker {
    public static final VersionTwoMarker INSTANCE = new VersionTwoMarker();

    public VersionTwoMarker() {
        super(2, 0);
    }
}
