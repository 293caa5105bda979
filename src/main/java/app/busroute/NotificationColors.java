package app.busroute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of BusRouteDao. Deletes the rows whose activity is below the bound value; BusRouteDao.deleteById runs it.
 */
public final class NotificationColors extends SharedSQLiteStatement {
    public NotificationColors(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bus_route WHERE activity < ?";
    }
}
