package app.location3;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class WifiState extends SharedSQLiteStatement {
    public WifiState(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        // No WHERE clause and no parameters, so every option row is removed.
        return "DELETE FROM option";
    }
}
