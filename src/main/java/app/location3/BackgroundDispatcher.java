package app.location3;

/**
 * The level the cell scanner stores its operator record with (CellInfoScanner, the battery
 * column of its BusStop row). The first commit does not give its number; 0 here, the level no
 * shared Length marker uses.
 */
public final class BackgroundDispatcher extends BatteryLevel {
    public static final BackgroundDispatcher instance = new BackgroundDispatcher();

    public BackgroundDispatcher() {
        super(0, 0);
    }
}
