package app.location3;

/**
 * The battery column of a row: one whole number, stored as is and compared by value.
 */
public final class BatteryLevel {
    public final int value;

    public BatteryLevel(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BatteryLevel && ((BatteryLevel) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return "BatteryLevel(" + this.value + ")";
    }
}
