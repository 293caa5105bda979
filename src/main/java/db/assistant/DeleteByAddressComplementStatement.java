package db.assistant;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByAddressComplementStatement extends SharedSQLiteStatement {
    public DeleteByAddressComplementStatement(BelnorelDb_Impl __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // "=" never matches NULL, so rows with no complement are never deleted here.
        return "DELETE FROM assistant WHERE address_complement = ?";
    }
}
