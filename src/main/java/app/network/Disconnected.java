package app.network;

/**
 * The device was offline; stored as 1.
 */
public final class Disconnected extends NetworkState {
    public static final Disconnected INSTANCE = new Disconnected();

    private Disconnected() {
        super(1);
    }

    @Override
    public String toString() {
        return "Disconnected";
    }
}
