package app.location3;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOptionByActivityQuery extends SharedSQLiteStatement {
    public DeleteOptionByActivityQuery(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final String createQuery() {
        // Deletes only flagged rows (arrival_prediction_avg = 1) whose activity is below the bound
        // value.
        return "DELETE FROM option WHERE arrival_prediction_avg = 1 AND activity < ?";
    }
}
