package app.busroute;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.legacy.BusRoute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityInsertionAdapter;

/**
 * Inserts a bus_route row for BusRouteDao.insert and insertAll. OR IGNORE skips a row that would
 * break a constraint, and the existing row stays as it was.
 */
public final class PrimaryBusRouteInserter extends EntityInsertionAdapter {
    public PrimaryBusRouteInserter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) inserts an accuracy of 0 as NULL, so the database picks the row id. The
        // bind positions below follow this column order.
        return "INSERT OR IGNORE INTO `bus_route` (`accuracy`,`host`,`build`,`initialize`,`id`,`accept`,`brands`,`line`,`callback`,`favorite_icon_off`,`foci_point`,`foreground`,`activity`,`address_complement`,`itinerary`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        bindColumns(statement, (BusRoute) item);
    }

    /** Binds the 15 columns in the order of the column lists of the insert and update statements. */
    static void bindColumns(SupportSQLiteStatement statement, BusRoute route) {
        statement.bindLong(1, route.accuracy);
        bindText(statement, 2, route.host);
        bindText(statement, 3, route.build);
        bindText(statement, 4, route.initialize);
        bindText(statement, 5, route.id);
        bindText(statement, 6, route.accept);
        bindText(statement, 7, route.brands);
        bindText(statement, 8, route.line);
        statement.bindLong(9, route.callback);
        bindText(statement, 10, route.favoriteIconOff);
        // The booleans are stored as 1 or 0.
        statement.bindLong(11, route.fociPoint ? 1L : 0L);
        statement.bindLong(12, route.foreground ? 1L : 0L);
        statement.bindLong(13, route.activity);
        bindText(statement, 14, route.addressComplement);
        bindText(statement, 15, route.itinerary);
    }

    /**
     * A null text binds SQL NULL rather than an empty string.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
