package app.location3;

public final class LengthEight extends BatteryLevel {
    /**
     * The constructor is public, so INSTANCE need not be the only LengthEight.
     */
    public static final LengthEight INSTANCE = new LengthEight();

    public LengthEight() {
        super(8, 0);
    }
}
