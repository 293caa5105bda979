package app.location3;

public final class LengthFour extends BatteryLevel {
    /**
     * The constructor is public, so INSTANCE need not be the only LengthFour.
     */
    public static final LengthFour INSTANCE = new LengthFour();

    public LengthFour() {
        super(4, 0);
    }
}
