/*
 * Singleton VersionMarker with level 3; the second constructor argument is ignored.
 */
package app.brabevik;

public final class VersionThreeMarker extends VersionMarker {
    public static final VersionThreeMarker INSTANCE = new VersionThreeMarker();

    public VersionThreeMarker() {
        super(3, 0);
    }
}
