package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByActivityBelowStatement extends SharedSQLiteStatement {
    public DeleteByActivityBelowStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // Strict less-than: a row whose activity equals the bound is kept.
        return "DELETE FROM assistant WHERE activity < ?";
    }
}
