package app.location3;

public final class LengthSix extends BatteryLevel {
    /**
     * The constructor is public, so INSTANCE need not be the only LengthSix.
     */
    public static final LengthSix INSTANCE = new LengthSix();

    public LengthSix() {
        super(6, 0);
    }
}
