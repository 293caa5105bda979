package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByActivityInStatement extends SharedSQLiteStatement {
    public DeleteByActivityInStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // A single placeholder, so the IN list holds exactly one value per execution.
        return "DELETE FROM assistant WHERE activity IN (?)";
    }
}
