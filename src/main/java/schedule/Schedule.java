package schedule;

/**
 * The map_states group of a deliver row: four columns named "map_states" + the column below. A row
 * whose four columns are all NULL reads back as no group.
 */
public final class Schedule {
    /** map_statesorigin_stop_id */
    public final boolean enabled;
    /** map_statesaddress_complement_tag */
    public final int startMillis;
    /** map_statesfrom; may be null */
    public final String label;
    /** map_statesfirst_name */
    public final long endMillis;

    public Schedule(boolean enabled, int startMillis, String label, long endMillis) {
        this.enabled = enabled;
        this.startMillis = startMillis;
        this.label = label;
        this.endMillis = endMillis;
    }
}
