package app.busroute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of BusRouteDao. Deletes the rows whose activity is the bound value (one placeholder, so one value).
 */
public final class BusRouteTrimStatement extends SharedSQLiteStatement {
    public BusRouteTrimStatement(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bus_route WHERE activity IN (?)";
    }
}
