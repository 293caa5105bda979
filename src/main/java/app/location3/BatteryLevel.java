package app.location3;

/**
 * The battery column of a row: one whole number, stored as is and compared by value. The shared
 * levels LengthFour, LengthSix, LengthEight, ... are instances of it.
 */
public class BatteryLevel {
    public final int value;

    public BatteryLevel(int value) {
        this.value = value;
    }

    /**
     * The constructor of the shared levels; the second int is a marker and is ignored.
     */
    public BatteryLevel(int value, int ignored) {
        this(value);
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
