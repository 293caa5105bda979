/*
 * Singleton VersionMarker with level 1; the second constructor argument is ignored.
 */
package app.brabevik;

public final class VersionOneMarker extends VersionMarker {
    public static final VersionOneMarker INSTANCE = new VersionOneMarker();

    public VersionOneMarker() {
        super(1, 0);
    }
}
