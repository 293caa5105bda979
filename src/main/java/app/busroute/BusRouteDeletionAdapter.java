package app.busroute;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.legacy.BusRoute;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Deletes the bus_route row matched by the route's accuracy.
 */
public final class BusRouteDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public BusRouteDeletionAdapter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `bus_route` WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Only accuracy is read; the other fields do not affect which row is deleted.
        statement.bindLong(1, ((BusRoute) item).accuracy);
    }
}
