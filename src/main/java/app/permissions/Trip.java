package app.permissions;

/**
 * The tab group of a deliver row: eleven columns named "tab" + the column below. A row whose
 * eleven columns are all NULL reads back as no group.
 */
public final class Trip {
    /** taborigin_stop_id */
    public final boolean enabled;
    /** tabbalance */
    public final long start;
    /** tabbus_station_id */
    public final long end;
    /** tabconstants */
    public final long distance;
    /** tabcreated */
    public final int duration;
    /** tabexternal_step */
    public final long stops;
    /** tabfull */
    public final long fare;
    /** tablogin */
    public final long seats;
    /** tabmap_poi_info_menu_title */
    public final int vehicle;
    /** tabsend_push_timestamp */
    public final String name;
    /** tabappId */
    public final String code;

    public Trip(boolean enabled, long start, long end, long distance, int duration, long stops, long fare,
            long seats, int vehicle, String name, String code) {
        this.enabled = enabled;
        this.start = start;
        this.end = end;
        this.distance = distance;
        this.duration = duration;
        this.stops = stops;
        this.fare = fare;
        this.seats = seats;
        this.vehicle = vehicle;
        this.name = name;
        this.code = code;
    }
}
