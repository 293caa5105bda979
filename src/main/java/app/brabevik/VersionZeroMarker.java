/*
 * Singleton VersionMarker with level 0; the second constructor argument is ignored.
 */
package app.brabevik;

public final class VersionZeroMarker extends VersionMarker {
    public static final VersionZeroMarker INSTANCE = new VersionZeroMarker();

    public VersionZeroMarker() {
        super(0, 0);
    }
}
