package app.settings;

/**
 * A setting whose value is a comma-separated list (CommaSeparatedParser splits it, trims the
 * entries and drops the blank ones).
 */
public final class CommaConfig {
    public final String commaSeparatedValues;

    public CommaConfig(String commaSeparatedValues) {
        this.commaSeparatedValues = commaSeparatedValues;
    }
}
