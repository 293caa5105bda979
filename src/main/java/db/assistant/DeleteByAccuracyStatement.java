package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByAccuracyStatement extends SharedSQLiteStatement {
    public DeleteByAccuracyStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // The caller binds the accuracy. When no row matches, nothing is deleted.
        return "DELETE FROM assistant WHERE accuracy = ?";
    }
}
