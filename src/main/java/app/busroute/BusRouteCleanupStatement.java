package app.busroute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of BusRouteDao. No WHERE clause and no parameters, so every bus_route row is removed.
 */
public final class BusRouteCleanupStatement extends SharedSQLiteStatement {
    public BusRouteCleanupStatement(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bus_route";
    }
}
