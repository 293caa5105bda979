package app.location3;

public final class ZeroArgSingleton extends ParamBase {
    /**
     * Shared instance; the 0 goes to ParamBase's marker-argument constructor and is ignored.
     */
    public static final ZeroArgSingleton INSTANCE = new ZeroArgSingleton();

    public ZeroArgSingleton() {
        super(0);
    }
}
