package app.location3;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class RouteDao extends SharedSQLiteStatement {
    public RouteDao(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        // Deletes the rows whose activity is the bound value (one placeholder, so one value).
        return "DELETE FROM option WHERE activity IN (?)";
    }
}
