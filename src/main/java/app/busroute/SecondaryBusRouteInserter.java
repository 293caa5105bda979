package app.busroute;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.legacy.BusRoute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityInsertionAdapter;

/**
 * Inserts a bus_route row for BusRouteDao.insertOrReplace. OR REPLACE removes the rows the new one
 * conflicts with before inserting it.
 */
public final class SecondaryBusRouteInserter extends EntityInsertionAdapter {
    public SecondaryBusRouteInserter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) inserts an accuracy of 0 as NULL, so the database picks the row id. The
        // bind positions below follow this column order.
        return "INSERT OR REPLACE INTO `bus_route` (`accuracy`,`host`,`build`,`initialize`,`id`,`accept`,`brands`,`line`,`callback`,`favorite_icon_off`,`foci_point`,`foreground`,`activity`,`address_complement`,`itinerary`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        PrimaryBusRouteInserter.bindColumns(statement, (BusRoute) item);
    }
}
