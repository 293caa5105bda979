package app.network;

/**
 * The device was online; stored as 0.
 */
public final class Connected extends NetworkState {
    public static final Connected INSTANCE = new Connected();

    private Connected() {
        super(0);
    }

    @Override
    public String toString() {
        return "Connected";
    }
}
