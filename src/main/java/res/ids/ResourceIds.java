package res.ids;

public final class ResourceIds {
    /**
     * These are compile-time constants, so callers inline them and must be recompiled if they
     * change.
     */
    public static final int firstId = 2131362264;
    public static final int secondId = 2131362483;
}
