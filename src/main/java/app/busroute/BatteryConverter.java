package app.busroute;

import app.location3.BatteryLevel;

/**
 * Turns the stored battery number back into a BatteryLevel. Writing goes the other way through
 * BatteryLevel.value, so a level read back equals the one written.
 */
public final class BatteryConverter {
    public BatteryConverter() {
    }

    public static BatteryLevel toBatteryLevel(int value) {
        return new BatteryLevel(value);
    }
}
