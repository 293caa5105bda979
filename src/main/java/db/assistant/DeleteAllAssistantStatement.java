package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllAssistantStatement extends SharedSQLiteStatement {
    public DeleteAllAssistantStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // There is no WHERE clause, so every row of assistant is removed.
        return "DELETE FROM assistant";
    }
}
