package app.busroute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement of BusRouteDao. Deletes the rows whose address_complement is the bound value.
 */
public final class BusRouteDeleteAllStatement extends SharedSQLiteStatement {
    public BusRouteDeleteAllStatement(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bus_route WHERE address_complement = ?";
    }
}
