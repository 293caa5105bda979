package app.busroute;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.legacy.BusRoute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Update adapter of BusRouteDao.update: writes every column of the route into the row with the
 * same accuracy.
 */
public final class NotificationHelper extends EntityDeletionOrUpdateAdapter {
    public NotificationHelper(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT: a constraint failure undoes this statement and raises an error. Placeholders
        // 1 to 15 set the columns, 16 selects the row.
        return "UPDATE OR ABORT `bus_route` SET `accuracy` = ?,`host` = ?,`build` = ?,`initialize` = ?,`id` = ?,`accept` = ?,`brands` = ?,`line` = ?,`callback` = ?,`favorite_icon_off` = ?,`foci_point` = ?,`foreground` = ?,`activity` = ?,`address_complement` = ?,`itinerary` = ? WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        BusRoute route = (BusRoute) item;
        PrimaryBusRouteInserter.bindColumns(statement, route);
        // accuracy is bound again as the row key, so an update never moves a row.
        statement.bindLong(16, route.accuracy);
    }
}
