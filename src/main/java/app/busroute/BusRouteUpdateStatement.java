package app.busroute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of BusRouteDao. Deletes the row whose accuracy is the bound value.
 */
public final class BusRouteUpdateStatement extends SharedSQLiteStatement {
    public BusRouteUpdateStatement(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bus_route WHERE accuracy = ?";
    }
}
