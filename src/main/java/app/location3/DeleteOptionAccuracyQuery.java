package app.location3;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOptionAccuracyQuery extends SharedSQLiteStatement {
    public DeleteOptionAccuracyQuery(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        // Deletes by an accuracy passed as a plain argument, with no OptionEntity needed.
        return "DELETE FROM option WHERE accuracy = ?";
    }
}
